/*
 * Edits one row of a linear system: the coefficients a1..aN and the constant b of equation
 * rowIndex, using at most nine coefficient cells. onCreate reads EquationN, RowIndex and the
 * Parcelable matrix from the intent, and refreshValues fills the visible cells from mat. While the
 * user edits, onFocusChange records the focused cell in focusIdx and writes a cell's parsed value
 * into mat when the cell loses focus, and applyConstant writes a picked constant into the focused
 * cell. On Back, returnMatrixResult stores the cell that still has focus and returns the whole
 * matrix as the activity result, so the caller gets every row back, not only this one.
 */
package com.norritec.act_main.eqn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_constant.Activity_constant;
import com.norritec.act_constant.ConstantData;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.linearequation.Myapp;

import res.MenuIds;
import res.StringIds;
import res.LayoutIds;
import res.ViewIds;

import app.util.AppUtils;
import app.util.ShareUtils;

import java.util.Locale;

public class Activity_equationN_coe extends AppCompatActivity implements View.OnFocusChangeListener {
    public final String logTag = "linear_app";
    /**
     * equationN is the number of unknowns and so the row length in mat.coefficients, and rowIndex
     * is the zero-based row being edited. Both stay -1 until onCreate reads them. A coefficient's
     * index is always rowIndex * equationN + column.
     */
    int equationN, rowIndex;
    /**
     * Holds idxA..idxI or idxConstant for the cell that has focus, or -1 when none does.
     * onFocusChange sets it, and a constant-picker result overwrites it.
     */
    int focusIdx;
    Context context;
    TextView headerText;
    TextView lblConstant;
    EditText[] edittext;
    EditText etConstant;    // input constant value
    Myapp myapp;
    /**
     * The caller's whole matrix. coefficients is read as a flat row-major array with equationN
     * entries per row, and constants has one entry per row.
     */
    MatrixData mat;     // store matrix data

    /**
     * idxA..idxI are positions in edittext and also the column offsets within the row. idxConstant
     * (9) marks the constant cell, which has no column and writes to mat.constants[rowIndex]
     * instead.
     */
    final int cellCount = 9;
    final int idxA = 0;
    final int idxB = 1;
    final int idxC = 2;
    final int idxD = 3;
    final int idxE = 4;
    final int idxF = 5;
    final int idxG = 6;
    final int idxH = 7;
    final int idxI = 8;
    final int idxConstant = 9;

    /**
     * Request codes that onActivityResult tells apart. The options menu starts the decimal-place
     * picker with requestDecimal and the constant picker with requestConstant.
     */
    final int requestFile = 2;
    final int requestDecimal = 3;
    final int requestConstant = 4;

    /**
     * The -1 values mark "not yet known" until onCreate and the first focus change. The edittext
     * slots stay null until initViews fills them.
     */
    public Activity_equationN_coe() {
        equationN = -1;
        rowIndex = -1;
        context = this;
        edittext = new EditText[cellCount];
        focusIdx = -1;
    }

    /**
     * Cell values are stored only when a cell loses focus, so the still-focused cell is written
     * here before the matrix is returned. Text that does not parse stores the 0.0 fallback. For
     * example, with equationN = 3, rowIndex = 1 and cell C focused, the value goes to
     * coefficients[1 * 3 + 2] = coefficients[5]. A cell still showing a constant is skipped, as the
     * matrix holds the constant's exact value.
     */
    public void returnMatrixResult() {
        // focusIdx is saved because the next line may clear it to skip the store. It is restored
        // below, since after a requestDecimal result this activity keeps running and must still
        // know the focused cell.
        int focused = focusIdx;
        if (AppUtils.keepsSetValue(getWindow().getCurrentFocus())) focusIdx = -1;
        if (focusIdx == idxA) {
            double newval = AppUtils.parseDouble(edittext[0].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 0] = newval;
        }
        if (focusIdx == idxB) {
            double newval = AppUtils.parseDouble(edittext[1].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 1] = newval;
        }
        if (focusIdx == idxC) {
            double newval = AppUtils.parseDouble(edittext[2].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 2] = newval;
        }
        if (focusIdx == idxD) {
            double newval = AppUtils.parseDouble(edittext[3].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 3] = newval;
        }
        if (focusIdx == idxE) {
            double newval = AppUtils.parseDouble(edittext[4].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 4] = newval;
        }
        if (focusIdx == idxF) {
            double newval = AppUtils.parseDouble(edittext[5].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 5] = newval;
        }
        if (focusIdx == idxG) {
            double newval = AppUtils.parseDouble(edittext[6].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 6] = newval;
        }
        if (focusIdx == idxH) {
            double newval = AppUtils.parseDouble(edittext[7].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 7] = newval;
        }
        if (focusIdx == idxI) {
            double newval = AppUtils.parseDouble(edittext[8].getText().toString().trim(), 0.0);
            mat.coefficients[rowIndex * equationN + 8] = newval;
        }
        if (focusIdx == idxConstant) {
            double newval = AppUtils.parseDouble(etConstant.getText().toString().trim(), 0.0);
            mat.constants[rowIndex] = newval;
        }
        focusIdx = focused;
        // The matrix goes back under "Mat", the same key onCreate read, and RESULT_OK replaces the
        // RESULT_CANCELED that onCreate set.
        Bundle bd = new Bundle();
        Intent it = new Intent();
        bd.putParcelable("Mat", mat);
        it.putExtras(bd);

        setResult(RESULT_OK, it);
    }

    /**
     * Must run before refreshValues, which writes into these views. This activity is registered as
     * the focus listener on all ten EditTexts, so every cell is tracked.
     */
    public void initViews() {
        headerText = (TextView) findViewById(ViewIds.tvEqn_header);
        lblConstant = (TextView) findViewById(ViewIds.tvEqn_constantname);

        int[] cellid = {
                ViewIds.etA, ViewIds.etB, ViewIds.etC,
                ViewIds.etD, ViewIds.etE, ViewIds.etF,
                ViewIds.etG, ViewIds.etH, ViewIds.etI
        };
        // The order of cellid must match idxA..idxI, because focusIdx and the matrix column are
        // both taken from the array position.
        for (int i = 0; i < edittext.length; i++) {
            edittext[i] = findViewById(cellid[i]);
            edittext[i].setOnFocusChangeListener(this);
        }

        etConstant = findViewById(ViewIds.etConstant);
        etConstant.setOnFocusChangeListener(this);
    }

    /**
     * Show equation hint.
     */
    public void showEquationHint() {
        // For example, equationN = 3 shows "a1 X1 + a2 X2 + ... + a3 X3 = b".
        final String s = String.format("a1 X1 + a2 X2 + ... + a%d X%d = b\r\n", equationN, equationN);
        headerText.setText(s);
    }

    /**
     * Refresh all screen values. Clear the screen if all coefficient are 0
     */
    public void refreshValues() {
        // The view ids are looked up again on each call. The two id arrays must list the cells in
        // the same A..I order as edittext.
        int[] layoutid = new int[]{
                ViewIds.lay_a, ViewIds.lay_b, ViewIds.lay_c,
                ViewIds.lay_d, ViewIds.lay_e, ViewIds.lay_f,
                ViewIds.lay_g, ViewIds.lay_h, ViewIds.lay_i
        };
        int[] lblid = new int[]{
                ViewIds.tvA, ViewIds.tvB, ViewIds.tvC,
                ViewIds.tvD, ViewIds.tvE, ViewIds.tvF,
                ViewIds.tvG, ViewIds.tvH, ViewIds.tvI
        };
        LinearLayout[] layout = new LinearLayout[cellCount];
        TextView[] label = new TextView[cellCount];

        // get the layouts and labels
        for (int i = 0; i < layout.length; i++) {
            layout[i] = findViewById(layoutid[i]);
        }
        for (int i = 0; i < label.length; i++) {
            label[i] = findViewById(lblid[i]);
        }

        // nothing to show without matrix data
        if (mat == null) {
            return;
        }

        // check all values are zero
        boolean allzero = true;
        // Only the first equationN coefficients of this row are checked, not the constant. So
        // coefficients {0, 0, 0} with b = 5 still blank every cell, including the constant cell.
        for (int i = 0; i < equationN; i++) {
            if (mat.coefficients[rowIndex * equationN + i] != 0) {
                allzero = false;
                break;
            }
        }

        // The format pattern comes from Myapp and is applied with the device locale, so the
        // decimal separator follows that locale.
        String decFormat = myapp.getDecimalFormat();

        for (int i = 0; i < cellCount; i++) {
            if (i >= equationN) {       // disable those cell greater than equationN
                edittext[i].setVisibility(View.GONE);
                layout[i].setVisibility(View.GONE);
            } else {
                if (allzero == true) {
                    edittext[i].setText("");    // set blank if all are 0
                } else {
                    String s = String.format(Locale.getDefault(), decFormat, mat.coefficients[rowIndex * equationN + i]);
                    edittext[i].setText(s);
                }
            }
        }

        if (allzero == true) {
            etConstant.setText("");
        } else {
            String s = String.format(Locale.getDefault(), decFormat, mat.constants[rowIndex]);
            etConstant.setText(s);
        }
    }

    /**
     * The cell shows the value rounded by the current decimal format, while mat receives
     * data.value unrounded. When focusIdx is -1, no case matches and neither the cell nor mat
     * changes, but the text is still formatted.
     */
    public void applyConstant(ConstantData data) {
        String decFormat = myapp.getDecimalFormat();
        String s = String.format(Locale.getDefault(), decFormat, data.value);
        switch (focusIdx) {
            case idxA:
                edittext[0].setText(s);
                mat.coefficients[rowIndex * equationN + 0] = data.value;
                break;
            case idxB:
                edittext[1].setText(s);
                mat.coefficients[rowIndex * equationN + 1] = data.value;
                break;
            case idxC:
                edittext[2].setText(s);
                mat.coefficients[rowIndex * equationN + 2] = data.value;
                break;
            case idxD:
                edittext[3].setText(s);
                mat.coefficients[rowIndex * equationN + 3] = data.value;
                break;
            case idxE:
                edittext[4].setText(s);
                mat.coefficients[rowIndex * equationN + 4] = data.value;
                break;
            case idxF:
                edittext[5].setText(s);
                mat.coefficients[rowIndex * equationN + 5] = data.value;
                break;
            case idxG:
                edittext[6].setText(s);
                mat.coefficients[rowIndex * equationN + 6] = data.value;
                break;
            case idxH:
                edittext[7].setText(s);
                mat.coefficients[rowIndex * equationN + 7] = data.value;
                break;
            case idxI:
                edittext[8].setText(s);
                mat.coefficients[rowIndex * equationN + 8] = data.value;
                break;
            case idxConstant:
                etConstant.setText(s);
                mat.constants[rowIndex] = data.value;
                break;
        }
        // The cell keeps the shown text as its tag, so reading it back keeps the exact value.
        View focused = getWindow().getCurrentFocus();
        if (focusIdx != -1 && focused != null) focused.setTag(s);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down: the result is set, then the activity finishes. Returning
        // true consumes the event, so the default Back handling does not also run. Every other key
        // goes to the default dispatch.
        int keyCode = event.getKeyCode();
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            returnMatrixResult();
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String s;
        Bundle bd;
        ConstantData constant;

        // A null FILENAME under requestFile is treated as empty, and only a non-empty name is
        // shared.
        switch (requestCode) {
            case requestFile:
                s = data.getStringExtra("FILENAME");
                if (s == null) {
                    s = "";
                }
                if (s.length() != 0) {
                    ShareUtils.shareFile(context, s);
                }
                break;
            // Runs whatever the result code, so the display always redraws with the current
            // decimal format. The focused cell is stored first, which also sets the result as Back
            // would.
            case requestDecimal:
                returnMatrixResult();
                refreshValues();
                break;
            case requestConstant:
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        // The picker sends the focused index back under "edittext_idx" (it was
                        // sent as "focus_et_idx"). That index replaces focusIdx, so applyConstant
                        // targets the cell that had focus when the picker was opened.
                        focusIdx = bd.getInt("edittext_idx");
                        constant = bd.getParcelable("constant");
                        applyConstant(constant);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_equationn_coe_input);

        // initViews runs before the extras are read because showEquationHint and refreshValues
        // need the views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        myapp = (Myapp) getApplication();
        ScrollView sv = findViewById(ViewIds.sv);
        sv.setScrollbarFadingEnabled(false);
        // This stays the result unless returnMatrixResult runs, as it does on Back or after a
        // decimal-place result.
        setResult(RESULT_CANCELED);

        // get the data
        Intent it = getIntent();
        Bundle bd = it.getExtras();
        equationN = bd.getInt("EquationN", -1);
        rowIndex = bd.getInt("RowIndex", -1);

        // A missing EquationN or RowIndex is logged and the activity is finished.
        if (equationN == -1 || rowIndex == -1) {
            Log.e("EQ", "no parameter passing EquationN or RowIndex");
            finish();
        }

        mat = bd.getParcelable("Mat");

        // The row is shown one-based. For example, rowIndex 1 of 3 gives the title "<eqn_solver> 2
        // / 3".
        setTitle(String.format("%s %d / %d", getString(StringIds.eqn_solver), rowIndex + 1, equationN));
        lblConstant.setVisibility(View.GONE);       // not show = sign

        showEquationHint();
        refreshValues();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_eq, menu);
        return true;
    }


    /**
     * Track the focused cell; store the cell value into the matrix when it loses focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The new focusIdx is found by comparing view identity with the ten cells. A view that is
        // none of them leaves the previous value.
        if (hasFocus == true) {
            if (v == edittext[0]) {
                focusIdx = idxA;
            }
            if (v == edittext[1]) {
                focusIdx = idxB;
            }
            if (v == edittext[2]) {
                focusIdx = idxC;
            }
            if (v == edittext[3]) {
                focusIdx = idxD;
            }
            if (v == edittext[4]) {
                focusIdx = idxE;
            }
            if (v == edittext[5]) {
                focusIdx = idxF;
            }
            if (v == edittext[6]) {
                focusIdx = idxG;
            }
            if (v == edittext[7]) {
                focusIdx = idxH;
            }
            if (v == edittext[8]) {
                focusIdx = idxI;
            }
            if (v == etConstant) {
                focusIdx = idxConstant;
            }

            Log.d(logTag, "onFocusChange: idx= " + focusIdx);
        } else {
            // focusIdx is cleared on loss before the value is stored, so it reads -1 until another
            // cell gains focus.
            focusIdx = -1;
            EditText et = (EditText) v;
            // A cell still showing a constant keeps the exact value applyConstant stored.
            if (AppUtils.keepsSetValue(et)) return;
            String strVal = et.getText().toString().trim();
            // Empty or unparsable text stores 0.0, so clearing a cell and leaving it sets that
            // coefficient to zero.
            double val = AppUtils.parseDouble(strVal, 0.0);

            // The column is the cell's position in edittext. For example, cell E with equationN =
            // 5 and rowIndex = 2 writes coefficients[2 * 5 + 4] = coefficients[14].
            if (v == edittext[0]) {
                mat.coefficients[rowIndex * equationN + 0] = val;
            }
            if (v == edittext[1]) {
                mat.coefficients[rowIndex * equationN + 1] = val;
            }
            if (v == edittext[2]) {
                mat.coefficients[rowIndex * equationN + 2] = val;
            }
            if (v == edittext[3]) {
                mat.coefficients[rowIndex * equationN + 3] = val;
            }
            if (v == edittext[4]) {
                mat.coefficients[rowIndex * equationN + 4] = val;
            }
            if (v == edittext[5]) {
                mat.coefficients[rowIndex * equationN + 5] = val;
            }
            if (v == edittext[6]) {
                mat.coefficients[rowIndex * equationN + 6] = val;
            }
            if (v == edittext[7]) {
                mat.coefficients[rowIndex * equationN + 7] = val;
            }
            if (v == edittext[8]) {
                mat.coefficients[rowIndex * equationN + 8] = val;
            }
            if (v == etConstant) {
                mat.constants[rowIndex] = val;
            }

            Log.d(logTag, "Lose focus : value =  " + val);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Bundle bd;
        int id = item.getItemId();

        if (id == ViewIds.about) {
            Intent itabout = new Intent(context, Activity_about_main.class);
            startActivity(itabout);
        } else if (id == ViewIds.decimal) {
            Intent it = new Intent(context, Activity_decimal_place.class);
            startActivityForResult(it, requestDecimal);
        } else if (id == ViewIds.constant) {
            bd = new Bundle();
            // The current focusIdx is handed to the constant picker, as -1 when no cell has focus.
            // It comes back with the chosen constant in onActivityResult.
            bd.putInt("focus_et_idx", focusIdx);

            Intent itConstant = new Intent(context, Activity_constant.class);
            itConstant.putExtras(bd);
            startActivityForResult(itConstant, requestConstant);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
