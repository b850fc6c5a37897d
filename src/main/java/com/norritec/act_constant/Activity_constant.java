/*
 * Shows a fixed list of twelve named mathematical constants and hands the one the user taps back
 * to the calling activity. onCreate reads the caller's focus index from the extras, fills
 * constantList through loadConstants and binds it to a ConstantAdapter. The item click listener
 * passes the row position to returnConstant. returnConstant packs the chosen ConstantData and the
 * echoed focus index into the result Intent and finishes. The result starts as RESULT_CANCELED, so
 * leaving with Back returns no constant.
 */
package com.norritec.act_constant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import util.DeviceUtils;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import java.util.ArrayList;

import adapter.ConstantAdapter;

public class Activity_constant extends AppCompatActivity implements View.OnClickListener {
    final String logTag = "linear_app";
    Context context = this;
    ListView listView;
    /**
     * Raw list that holds ConstantData entries; returnConstant casts each entry back to
     * ConstantData, so nothing else may be added.
     */
    ArrayList constantList = new ArrayList();
    /**
     * Focus index of the caller's edit text; it is sent back unchanged under "edittext_idx" so the
     * caller knows where to insert the constant. It stays -1 only when the Intent carries no
     * extras at all.
     */
    int focusEditTextIdx = -1;   //focus

    @Override
    public void onClick(View v) {

    }

    public void findViews() {
        listView = (ListView) findViewById(ViewIds.CONSTANT_LIST);
    }


    /**
     * The order of these calls fixes the list positions: position 0 is π and position 11 is ln2.
     * returnConstant indexes the list with the clicked row position. A second call would append
     * duplicates after position 11.
     */
    public void loadConstants() {
        constantList.add(new ConstantData("π", Math.PI));
        constantList.add(new ConstantData("π /4", 0.785398163397448));
        constantList.add(new ConstantData("π / 2", 1.570796326794896));
        constantList.add(new ConstantData("1 / π", 0.31830988618379));
        constantList.add(new ConstantData("1 / 2π", 0.159154943091895));
        constantList.add(new ConstantData("2 / π", 0.636619772367581));
        constantList.add(new ConstantData("e", Math.E));
        constantList.add(new ConstantData("1 / e", 0.367879441171442));
        constantList.add(new ConstantData("√2", 1.414213562373095));
        constantList.add(new ConstantData("√3", 1.732050807568877));
        constantList.add(new ConstantData("√5", 2.236067977499789));
        constantList.add(new ConstantData("ln2", 0.693147180559945));


    }

    /**
     * Get selected constant. Send it to Intent and return to main activity.
     *
     * @param idx :0~11
     */
    public void returnConstant(int idx) {
        // The clicked position indexes constantList directly, which relies on the adapter showing
        // the same list in the same order.
        ConstantData d = (ConstantData) constantList.get(idx);

        Bundle b = new Bundle();
        b.putInt("edittext_idx", focusEditTextIdx);
        // ConstantData is Parcelable, so the receiver rebuilds it through ConstantData.CREATOR.
        b.putParcelable("constant", d);
        Intent data = new Intent();
        data.putExtras(b);
        // Replaces the RESULT_CANCELED set in onCreate; only a tap on a row reaches this point.
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LAYOUT_CONSTANT);
        // Screens below 7.0, as reported by DeviceUtils, are locked to portrait. Larger ones may
        // rotate.
        if (!(DeviceUtils.getScreenInches(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Default result, so finishing with Back reports cancellation and sends no data.
        setResult(RESULT_CANCELED);
        setTitle(getString(StringIds.CONSTANTS_TITLE));
        findViews();
        //---------------get bundle from main activity-----------------------------
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack this key, getInt returns 0, not -1.
            focusEditTextIdx = bundle.getInt("focus_et_idx");
        }

        //---------------end of get bundle-----------------------------------------

        loadConstants();
        // The adapter gets the same list instance that returnConstant reads from.
        ConstantAdapter adapter = new ConstantAdapter(context, constantList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                returnConstant(position);
            }
        });
    }
}
