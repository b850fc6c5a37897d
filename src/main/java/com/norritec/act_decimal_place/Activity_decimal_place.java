/*
 * Lets the user choose how many decimal places to use and stores the choice in the application's
 * shared settings. onCreate preselects the spinner from app.settings. Only the menu's save item
 * writes the new position back and returns RESULT_OK, through saveAndFinish. Leaving any other way
 * keeps the old setting and the RESULT_CANCELED result.
 */
package com.norritec.act_decimal_place;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.linearequation.Myapp;

import res.MenuIds;
import res.StringIds;
import res.ViewIds;

public class Activity_decimal_place extends AppCompatActivity {
    final String logTag = "linear_app";
    Context context = this;

    Spinner spinner;
    Myapp app;

    public void findViews() {
        spinner = (Spinner) findViewById(ViewIds.DECIMAL_SPINNER);
    }

    public void saveAndFinish() {
        // The spinner position itself is stored as the setting, so the spinner entries must stay
        // in the order of the setting values: position 0 means setting 0, position 3 means setting
        // 3.
        int idx = spinner.getSelectedItemPosition();
        app.settings.setDecimalPlaces(idx);
        Intent returnIntent = new Intent();
        // The result Intent carries no extras; the caller only learns that the setting was saved.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.LayoutIds.LAYOUT_DECIMAL);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setResult(RESULT_CANCELED);
        findViews();
        setTitle(getString(StringIds.DECIMAL_PLACE_TITLE));

        // Must come after findViews, because the next line uses spinner; the cast requires Myapp
        // to be the application class.
        app = (Myapp) getApplicationContext();
        spinner.setSelection(app.settings.getDecimalPlaces());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.MENU_DECIMAL, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.MENU_SAVE) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
