/*
 * Edits and solves a system of two linear equations. Six EditTexts map onto a size-2 MatrixData:
 * four coefficients in a flat row-major array and two constants in a separate array. The model is
 * filled from the launching intent or from a default system and written into the fields, then each
 * field copies its parsed text back when it loses focus. Button handlers first call
 * storeFocusedText so the field still being edited is included. Calculate solves and shows x and y
 * in a dialog, Save CSV picks a file and then writes and shares it, and the decimal-place and
 * constant screens refill fields or set one field to a constant.
 */
package com.norritec.act_main.eq2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_constant.Activity_constant;
import com.norritec.act_constant.ConstantData;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.fm.fileManager_activity;
import com.norritec.linearequation.Myapp;

import res.AppIconIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

import app.util.AlertDialogs;
import app.util.AppUtils;
import app.util.CsvExporter;
import app.util.ShareUtils;

import java.util.Locale;

public class Activity_eq2 extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    final String logTag = "linear_app";
    Context context = this;


    /**
     * Indices 0 to 3 are flat positions in coefficients (row * 2 + column); 4 and 5 stand for the
     * two constant fields. The same six values are what focusEditTextIdx holds while a field has
     * focus.
     */
    final int matrixSize = 2;
    final int idxCoeff00 = 0, idxCoeff01 = 1, idxCoeff10 = 2, idxCoeff11 = 3, idxConst0 = 4, idxConst1 = 5;
    /**
     * coefficientViews[i][j] pairs with coefficients[i * matrixSize + j]; for example, [1][0]
     * pairs with index 2.
     */
    EditText[][] coefficientViews = new EditText[matrixSize][matrixSize];
    EditText[] constantViews = new EditText[matrixSize];

    Button calculateButton, saveCsvButton;
    TextView labelRow1, labelB2, labelRow2, labelC2;
    TextView labelA1, labelB1, labelC1, labelA2;


    final int requestSaveCsv = 1;
    final int requestFileResult = 2;
    final int requestDecimalPlace = 3;
    final int requestConstant = 4;

    /**
     * Set from the launching intent; when false, onCreate loads the default system instead.
     */
    boolean haveMatrix = false;
    MatrixData matrixData = new MatrixData(matrixSize);
    Myapp app;
    /**
     * -1 when no tracked field has focus. onFocusChange keeps it current, and a returning constant
     * screen overwrites it with the index it reports.
     */
    int focusEditTextIdx = -1;

    /**
     * A field that still has focus has not gone through onFocusChange yet. Button handlers call
     * this so that field's text is in the model first. Empty or unparseable text becomes 0.0. A
     * field still showing a constant is skipped, as the model holds the constant's exact value.
     */
    public void storeFocusedText() {
        if (AppUtils.keepsSetValue(getWindow().getCurrentFocus())) return;
        if (focusEditTextIdx == idxCoeff00)
            matrixData.coefficients[idxCoeff00] = AppUtils.parseDouble(coefficientViews[0][0].getText().toString().trim(), 0.0);
        if (focusEditTextIdx == idxCoeff01)
            matrixData.coefficients[idxCoeff01] = AppUtils.parseDouble(coefficientViews[0][1].getText().toString().trim(), 0.0);

        if (focusEditTextIdx == idxCoeff10)
            matrixData.coefficients[idxCoeff10] = AppUtils.parseDouble(coefficientViews[1][0].getText().toString().trim(), 0.0);
        if (focusEditTextIdx == idxCoeff11)
            matrixData.coefficients[idxCoeff11] = AppUtils.parseDouble(coefficientViews[1][1].getText().toString().trim(), 0.0);

        if (focusEditTextIdx == idxConst0)
            matrixData.constants[0] = AppUtils.parseDouble(constantViews[0].getText().toString().trim(), 0.0);
        if (focusEditTextIdx == idxConst1)
            matrixData.constants[1] = AppUtils.parseDouble(constantViews[1].getText().toString().trim(), 0.0);
    }

    public void findViews() {
        // Row 0 holds a1 and b1, row 1 holds a2 and b2, so the ids follow the same row-major order
        // as the model.
        int[] coefficientIds = {ViewIds.et_a1, ViewIds.et_b1};
        int[] coefficientIds2 = {ViewIds.et_a2, ViewIds.et_b2};
        int[][] coefficientViewIds = {coefficientIds, coefficientIds2};
        int[] constantViewIds = {ViewIds.et_c1, ViewIds.et_c2};

        // map coefficients
        for (int i = 0; i < matrixSize; i++) {
            for (int j = 0; j < matrixSize; j++) {
                coefficientViews[i][j] = (EditText) findViewById(coefficientViewIds[i][j]);
                // Every field reports focus changes, which is how typed text reaches the model and
                // how focusEditTextIdx is tracked.
                coefficientViews[i][j].setOnFocusChangeListener(this);
            }
        }
        for (int i = 0; i < matrixSize; i++) {
            constantViews[i] = (EditText) findViewById(constantViewIds[i]);
            constantViews[i].setOnFocusChangeListener(this);
        }


        calculateButton = (Button) findViewById(ViewIds.btn_calculate);
        calculateButton.setOnClickListener(this);
        saveCsvButton = (Button) findViewById(ViewIds.btn_save_csv);
        saveCsvButton.setOnClickListener(this);

        labelRow1 = (TextView) findViewById(ViewIds.tv_row1);
        labelRow2 = (TextView) findViewById(ViewIds.tv_row2);
        labelA1 = (TextView) findViewById(ViewIds.tv_a1);
        labelB1 = (TextView) findViewById(ViewIds.tv_b1);
        labelC1 = (TextView) findViewById(ViewIds.tv_c1);
        labelA2 = (TextView) findViewById(ViewIds.tv_a2);
        labelB2 = (TextView) findViewById(ViewIds.tv_b2);
        labelC2 = (TextView) findViewById(ViewIds.tv_c2);
    }

    /**
     * Stores the focused field first so the exported values include an edit still in progress. A
     * return of 0 from saveCsv means success and leads to sharing the file; any other value shows
     * the save-failed dialog.
     */
    public void exportCsv(String file) {
        storeFocusedText();
        int ret;
        ret = CsvExporter.saveCsv(context, file, matrixSize, matrixData.coefficients, matrixData.constants);

        if (ret == 0) {
            ShareUtils.shareFile(context, file);
        } else {
            AlertDialogs.showInfoDialog(context, getString(StringIds.app_name), getString(StringIds.save_failed));
        }
    }

    /**
     * Returns without touching the views when either array is missing. Each value is formatted
     * with the default locale and the app's format; with the default system, the fields get 3, 4,
     * -1 and -2 in a1, b1, a2, b2, and 18 and -8 in c1, c2.
     */
    public void populateFields() {
        if (matrixData.coefficients == null || matrixData.constants == null) return;
        String fmt = app.getDecimalFormat();

        for (int i = 0; i < matrixSize; i++) {
            for (int j = 0; j < matrixSize; j++) {
                coefficientViews[i][j].setText(String.format(Locale.getDefault(), fmt, matrixData.coefficients[i * matrixSize + j]));
            }
        }
        for (int i = 0; i < matrixSize; i++) {
            constantViews[i].setText(String.format(Locale.getDefault(), fmt, matrixData.constants[i]));
        }
    }

    /**
     * Stores the focused field before solving. A result of -2 is treated as failure, showing an
     * error and no solution. Otherwise solution[0] is shown as x and solution[1] as y.
     */
    public void OnBtnCalculate_Click(View view) {
        storeFocusedText();

        matrixData.solve();

        int err = matrixData.solve();
        if (err == -2) {
            AlertDialogs.showInfoDialog(context, getString(StringIds.error), getString(StringIds.solve_failed));
            return;
        }
        String fmt = app.getDecimalFormat();
        StringBuilder sb = new StringBuilder(matrixData.extract_eqn(fmt));
        sb.append("\r\n");
        sb.append(getString(StringIds.solution)).append("\r\n");
        sb.append("x = ").append(String.format(Locale.getDefault(), fmt, matrixData.solution[0])).append("\r\n");
        sb.append("y = ").append(String.format(Locale.getDefault(), fmt, matrixData.solution[1])).append("\r\n");
        AlertDialogs.showInfoDialog(context, getString(StringIds.result), sb.toString());
    }

    /**
     * Opens the file manager with these options in its extras; its reply comes back under
     * requestSaveCsv and leads to exportCsv.
     */
    public void OnBtnSaveCSV_Click(View v) {
        Intent intent = new Intent(context, fileManager_activity.class);
        Bundle b = new Bundle();

        b.putInt("TYPE", 1);
        b.putString("FILTER", "csv");
        b.putString("DEF_FILE_OR_PATH", app.getDefaultPath());
        b.putInt("FLAG", 1);
        b.putInt("APP_ICON_ID", AppIconIds.app_icon);
        b.putString("APP_NAME", getString(StringIds.app_name));
        b.putString("SDCARD_FOLDER", "Linear_Equations");

        intent.putExtras(b);
        startActivityForResult(intent, requestSaveCsv);
    }

    public void loadDefaultMatrix() {
        // The rows are 3, 4 with constant 18 and -1, -2 with constant -8. Read as a·x + b·y = c,
        // this gives x = 2 and y = 3, since 3·2 + 4·3 = 18 and -2 - 6 = -8.
        matrixData.coefficients = new double[]{3, 4, -1, -2};
        matrixData.constants = new double[]{18, -8};
    }


    /**
     * Each equation row gets labels a and b for its two coefficients and c for its constant.
     */
    public void setLabels() {
        labelRow1.setText(getString(StringIds.equation) + " 1");
        labelRow2.setText(getString(StringIds.equation) + " 2");

        labelA1.setText(getString(StringIds.coefficient) + " a");
        labelA2.setText(getString(StringIds.coefficient) + " a");

        labelB1.setText(getString(StringIds.coefficient) + " b");
        labelC1.setText(getString(StringIds.coefficient) + " c");

        labelB2.setText(getString(StringIds.coefficient) + " b");
        labelC2.setText(getString(StringIds.coefficient) + " c");
    }

    /**
     * Puts the formatted text in the field for the given index and the unformatted d.value in the
     * model. For example, with a two-decimal format a value of 3.14159 shows as 3.14 while the
     * model keeps 3.14159. An index of -1, or any other untracked value, changes nothing.
     */
    public void applyConstant(ConstantData d) {
        String fmt = app.getDecimalFormat();
        String value_fmt = String.format(Locale.getDefault(), fmt, d.value);
        switch (focusEditTextIdx) {
            case -1:
            default:
                break;
            case idxCoeff00:
                coefficientViews[0][0].setText(value_fmt);
                matrixData.coefficients[0] = d.value;
                break;
            case idxCoeff01:
                coefficientViews[0][1].setText(value_fmt);
                matrixData.coefficients[1] = d.value;
                break;
            case idxCoeff10:
                coefficientViews[1][0].setText(value_fmt);
                matrixData.coefficients[2] = d.value;
                break;
            case idxCoeff11:
                coefficientViews[1][1].setText(value_fmt);
                matrixData.coefficients[3] = d.value;
                break;
            case idxConst0:
                constantViews[0].setText(value_fmt);
                matrixData.constants[0] = d.value;
                break;
            case idxConst1:
                constantViews[1].setText(value_fmt);
                matrixData.constants[1] = d.value;
                break;
        }
        // The field keeps the shown text as its tag, so reading it back keeps the exact value.
        View focused = getWindow().getCurrentFocus();
        // The tag is set on whichever view has focus now, and only when a tracked index was given.
        if (focusEditTextIdx != -1 && focused != null) focused.setTag(value_fmt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filename = "";
        switch (requestCode) {
            case requestSaveCsv:
                // Only a RESULT_OK reply with a non-empty file name leads to an export.
                if (resultCode == RESULT_OK) {
                    filename = data.getStringExtra("FILENAME");
                    if (filename == null) filename = "";
                    if (filename.length() != 0) {
                        exportCsv(filename);
                    }
                }
                break;
            case requestFileResult:
                filename = data.getStringExtra("FILENAME");
                if (filename == null) filename = "";
                if (filename.length() != 0) {
                    ShareUtils.shareFile(context, filename);
                }
                break;
            case requestDecimalPlace:
                // Stores the focused field, then refills every field from the model in the format
                // the app now holds.
                storeFocusedText();
                populateFields();
                break;
            case requestConstant:
                // The returned "edittext_idx" replaces focusEditTextIdx before applying the
                // constant, so the value goes to the field the constant screen names.
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        focusEditTextIdx = b.getInt("edittext_idx");
                        ConstantData result = b.getParcelable("constant");
                        applyConstant(result);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_eq2);
        // Fixes the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        app = (Myapp) getApplication();
        findViews();
        setTitle(getString(StringIds.eq2_title));

        ScrollView sv = (ScrollView) findViewById(ViewIds.scrollview);
        sv.setScrollbarFadingEnabled(false);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // A false or missing "HaveMatrix" flag selects the default system.
        haveMatrix = b.getBoolean("HaveMatrix");

        if (haveMatrix) {
            matrixData.coefficients = b.getDoubleArray("MatrixA_Lin_withData");
            matrixData.constants = b.getDoubleArray("MatrixB_withData");
            // The size is taken from the incoming constant array, while the views and index
            // constants still cover exactly two rows.
            matrixData.size = matrixData.constants.length;
            populateFields();
        } else {
            loadDefaultMatrix();
            populateFields();
        }
        setLabels();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_eq2, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared by identity with the two buttons; only these two register
        // this listener.
        if (view == calculateButton) {
            OnBtnCalculate_Click(view);
        }
        if (view == saveCsvButton) {
            OnBtnSaveCSV_Click(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.menu_about) {
            Intent intent = new Intent(context, Activity_about_main.class);
            startActivity(intent);
        } else if (id == ViewIds.menu_decimal_place) {
            Intent intent = new Intent(context, Activity_decimal_place.class);
            startActivityForResult(intent, requestDecimalPlace);
        } else if (id == ViewIds.menu_constant) {
            Bundle b = new Bundle();
            // Passes the current focus index to the constant screen under "focus_et_idx". The
            // reply handled in onActivityResult reads it back under "edittext_idx".
            b.putInt("focus_et_idx", focusEditTextIdx);
            Intent intent = new Intent(context, Activity_constant.class);
            intent.putExtras(b);
            startActivityForResult(intent, requestConstant);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each comparison matches at most one field, so focusEditTextIdx ends as that field's
        // index, or stays unchanged for a view that is not tracked.
        if (hasFocus) {// current focus gained
            if (view == coefficientViews[0][0]) focusEditTextIdx = idxCoeff00;
            if (view == coefficientViews[0][1]) focusEditTextIdx = idxCoeff01;

            if (view == coefficientViews[1][0]) focusEditTextIdx = idxCoeff10;
            if (view == coefficientViews[1][1]) focusEditTextIdx = idxCoeff11;

            if (view == constantViews[0]) focusEditTextIdx = idxConst0;
            if (view == constantViews[1]) focusEditTextIdx = idxConst1;
            Log.d(logTag, "onFocusChange: idx= " + focusEditTextIdx);
        } else {//losing focus
            // Reset before the value is stored, so a later storeFocusedText does not store this
            // field a second time.
            focusEditTextIdx = -1;
            EditText et = (EditText) view;
            // A field still showing a constant keeps the exact value applyConstant stored.
            if (AppUtils.keepsSetValue(et)) return;
            // Empty or unparseable text becomes 0.0, so clearing a field sets that entry of the
            // model to zero.
            double value = AppUtils.parseDouble(et.getText().toString().trim(), 0.0);
            if (view == coefficientViews[0][0]) matrixData.coefficients[idxCoeff00] = value;
            if (view == coefficientViews[0][1]) matrixData.coefficients[idxCoeff01] = value;

            if (view == coefficientViews[1][0]) matrixData.coefficients[idxCoeff10] = value;
            if (view == coefficientViews[1][1]) matrixData.coefficients[idxCoeff11] = value;

            if (view == constantViews[0]) matrixData.constants[0] = value;
            if (view == constantViews[1]) matrixData.constants[1] = value;
            Log.d(logTag, "Lose focus : value =  " + value);
        }
    }
}
