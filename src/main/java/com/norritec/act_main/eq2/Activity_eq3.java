/*
 * Hosts an Android screen for a three-by-three linear system, with nine coefficient fields, three
 * constant fields and a buttons-and-menu flow for solving, saving as CSV and inserting constants.
 * The MatrixData model is the source of truth: each field writes its parsed text into it when it
 * loses focus, and readInputs copies the one field that still has focus. focusedIndex is the state
 * shared by the focus listener, readInputs, applyConstant and the constant menu, and it ties a
 * field to its slot in the model. Results from the file manager, decimal-place and constant
 * screens come back through onActivityResult, keyed by the request codes.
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

/**
 * The activity is its own click and focus listener, and bindViews attaches it to both buttons and
 * all twelve input fields.
 */
public class Activity_eq3 extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    Button btnCalculate, btnSaveCsv;
    TextView lblRow1, lblRow2, lblRow3;
    TextView lblCoeffA1, lblCoeffB1, lblCoeffC1, lblCoeffD1;
    TextView lblCoeffA2, lblCoeffB2, lblCoeffC2, lblCoeffD2;
    TextView lblCoeffA3, lblCoeffB3, lblCoeffC3, lblCoeffD3;

    Myapp app;
    final String logTag = "linear_app";
    /**
     * Captured at construction and used as the Context for intents, dialogs, CSV export and
     * sharing.
     */
    Context activityContext = this;

    final int matrixSize = 3;

    /**
     * Index constants idxA0 to idxA8 equal the row-major slot in coefficients, row*3+column, so
     * applyConstant uses them directly as array indexes. idxB0 to idxB2 (9 to 11) instead map to
     * constants[0] to constants[2].
     */
    final int idxA0 = 0, idxA1 = 1, idxA2 = 2;
    final int idxA3 = 3, idxA4 = 4, idxA5 = 5;
    final int idxA6 = 6, idxA7 = 7, idxA8 = 8;
    final int idxB0 = 9, idxB1 = 10, idxB2 = 11;

    /**
     * matrixInputs[i][j] shows coefficients[i*3+j]; for example matrixInputs[1][2] is slot 5.
     */
    EditText[][] matrixInputs = new EditText[matrixSize][matrixSize];
    EditText[] constantInputs = new EditText[matrixSize];

    /**
     * onActivityResult routes each returning screen by these codes.
     */
    final int requestSaveCsv = 1, requestFileResult = 2, requestDecimalPlace = 3, requestConstant = 4;
    /**
     * Set in onCreate from the launching intent's "HaveMatrix" extra.
     */
    boolean hasMatrixData = false;
    /**
     * Built at size 3, but onCreate replaces its coefficient and constant arrays with either the
     * intent's arrays or the defaults.
     */
    MatrixData matrixData = new MatrixData(matrixSize);

    // index of the focused input: 0-8 matrix cells, 9-11 constants, -1 none
    int focusedIndex = -1;

    /**
     * Copies only the field that still has focus into matrixData. Every other field was stored
     * when it lost focus, but the focused one has not lost focus yet, so its latest edit exists
     * only as text. Callers run this before reading the model. A field still showing a constant
     * is skipped, as the model holds the constant's exact value.
     */
    public void readInputs() {
        if (AppUtils.keepsSetValue(getWindow().getCurrentFocus())) return;
        // With focusedIndex at -1 none of these twelve tests match, so nothing is written. A text
        // that parseDouble cannot read falls back to the 0 passed as its second argument.
        if (focusedIndex == idxA0) matrixData.coefficients[0] = AppUtils.parseDouble(matrixInputs[0][0].getText().toString().trim(), 0);
        if (focusedIndex == idxA1) matrixData.coefficients[1] = AppUtils.parseDouble(matrixInputs[0][1].getText().toString().trim(), 0);
        if (focusedIndex == idxA2) matrixData.coefficients[2] = AppUtils.parseDouble(matrixInputs[0][2].getText().toString().trim(), 0);

        if (focusedIndex == idxA3) matrixData.coefficients[3] = AppUtils.parseDouble(matrixInputs[1][0].getText().toString().trim(), 0);
        if (focusedIndex == idxA4) matrixData.coefficients[4] = AppUtils.parseDouble(matrixInputs[1][1].getText().toString().trim(), 0);
        if (focusedIndex == idxA5) matrixData.coefficients[5] = AppUtils.parseDouble(matrixInputs[1][2].getText().toString().trim(), 0);

        if (focusedIndex == idxA6) matrixData.coefficients[6] = AppUtils.parseDouble(matrixInputs[2][0].getText().toString().trim(), 0);
        if (focusedIndex == idxA7) matrixData.coefficients[7] = AppUtils.parseDouble(matrixInputs[2][1].getText().toString().trim(), 0);
        if (focusedIndex == idxA8) matrixData.coefficients[8] = AppUtils.parseDouble(matrixInputs[2][2].getText().toString().trim(), 0);

        if (focusedIndex == idxB0) matrixData.constants[0] = AppUtils.parseDouble(constantInputs[0].getText().toString().trim(), 0);
        if (focusedIndex == idxB1) matrixData.constants[1] = AppUtils.parseDouble(constantInputs[1].getText().toString().trim(), 0);
        if (focusedIndex == idxB2) matrixData.constants[2] = AppUtils.parseDouble(constantInputs[2].getText().toString().trim(), 0);
    }

    /**
     * Must run after setContentView and before showMatrix or setRowLabels, which use the fields it
     * fills. The focus listeners it registers drive all model updates from typing.
     */
    public void bindViews() {
        int idsRow1[] = {ViewIds.et_a11, ViewIds.et_a12, ViewIds.et_a13};
        int idsRow2[] = {ViewIds.et_a21, ViewIds.et_a22, ViewIds.et_a23};
        int idsRow3[] = {ViewIds.et_a31, ViewIds.et_a32, ViewIds.et_a33};
        int idsAll[][] = {idsRow1, idsRow2, idsRow3};
        int idsConstant[] = {ViewIds.et_b1, ViewIds.et_b2, ViewIds.et_b3};

        for (int i = 0; i < matrixSize; i++) {
            for (int j = 0; j < matrixSize; j++) {
                // idsAll[i][j] is row i, column j, so the view grid follows the same row-major
                // layout as the model.
                matrixInputs[i][j] = (EditText) findViewById(idsAll[i][j]);
                matrixInputs[i][j].setOnFocusChangeListener(this);
            }
        }
        for (int i = 0; i < matrixSize; i++) {
            constantInputs[i] = (EditText) findViewById(idsConstant[i]);
            constantInputs[i].setOnFocusChangeListener(this);
        }

        btnCalculate = (Button) findViewById(ViewIds.btn_calculate);
        btnCalculate.setOnClickListener(this);

        btnSaveCsv = (Button) findViewById(ViewIds.btn_save_csv);
        btnSaveCsv.setOnClickListener(this);

        lblRow1 = (TextView) findViewById(ViewIds.tv_row1);
        lblRow2 = (TextView) findViewById(ViewIds.tv_row2);
        lblRow3 = (TextView) findViewById(ViewIds.tv_row3);

        lblCoeffA1 = (TextView) findViewById(ViewIds.tv_coeff_a1);
        lblCoeffB1 = (TextView) findViewById(ViewIds.tv_coeff_b1);
        lblCoeffC1 = (TextView) findViewById(ViewIds.tv_coeff_c1);
        lblCoeffD1 = (TextView) findViewById(ViewIds.tv_coeff_d1);

        lblCoeffA2 = (TextView) findViewById(ViewIds.tv_coeff_a2);
        lblCoeffB2 = (TextView) findViewById(ViewIds.tv_coeff_b2);
        lblCoeffC2 = (TextView) findViewById(ViewIds.tv_coeff_c2);
        lblCoeffD2 = (TextView) findViewById(ViewIds.tv_coeff_d2);

        lblCoeffA3 = (TextView) findViewById(ViewIds.tv_coeff_a3);
        lblCoeffB3 = (TextView) findViewById(ViewIds.tv_coeff_b3);
        lblCoeffC3 = (TextView) findViewById(ViewIds.tv_coeff_c3);
        lblCoeffD3 = (TextView) findViewById(ViewIds.tv_coeff_d3);
    }

    public void saveCsvFile(String fullpath) {
        // The focused field has not yet been stored, so without this step the CSV could miss the
        // latest edit.
        readInputs();
        int err = CsvExporter.saveCsv(activityContext, fullpath, matrixSize, matrixData.coefficients, matrixData.constants);
        // A return of 0 from saveCsv is taken as success and the file is offered for sharing. Any
        // other value shows the failure dialog and nothing is shared.
        if (err == 0) {
            ShareUtils.shareFile(activityContext, fullpath);
        } else {
            AlertDialogs.showInfoDialog(activityContext, getString(StringIds.app_name), getString(StringIds.save_csv_failed));
        }
    }

    /**
     * Writes every model value back into its field using the app's decimal format and the default
     * locale. It returns without change if either array is null.
     */
    public void showMatrix() {
        if (matrixData.coefficients == null) return;
        if (matrixData.constants == null) return;
        String decimalFormat = app.getDecimalFormat();
        int k = 0;
        for (int i = 0; i < matrixSize; i++) {
            for (int j = 0; j < matrixSize; j++) {
                // k walks coefficients in row-major order alongside i and j; for i=1, j=2 it reads
                // slot 5.
                String temp = String.format(Locale.getDefault(), decimalFormat, matrixData.coefficients[k++]);
                matrixInputs[i][j].setText(temp);
            }
        }
        for (int i = 0; i < matrixSize; i++) {
            String temp = String.format(Locale.getDefault(), decimalFormat, matrixData.constants[i]);
            constantInputs[i].setText(temp);
        }
    }

    /**
     * Stores the focused field, solves the model and shows the equations followed by x, y and z in
     * one dialog. Each value uses the current decimal format.
     */
    public void onCalculateClick(View v) {
        StringBuilder sb;
        readInputs();
        matrixData.solve();
        // A result of -2 shows the no-unique-solution error and returns before any solution values
        // are read.
        if (matrixData.solve() == -2) {
            String title = getString(StringIds.error_title);
            String message = getString(StringIds.no_unique_solution);
            AlertDialogs.showInfoDialog(activityContext, title, message);
            return;
        }
        String decimal_fmt = app.getDecimalFormat();
        String separator = "\r\n";
        // The message starts with the equation text that the model builds in the same decimal
        // format, and each part after it ends with a CRLF separator.
        sb = new StringBuilder(matrixData.extract_eqn(decimal_fmt));
        sb.append(separator);
        sb.append(getString(StringIds.solution));
        sb.append(separator);
        sb.append("x = ");
        sb.append(String.format(Locale.getDefault(), decimal_fmt, matrixData.solution[0]));
        sb.append(separator);
        sb.append("y = ");
        sb.append(String.format(Locale.getDefault(), decimal_fmt, matrixData.solution[1]));
        sb.append(separator);
        sb.append("z = ");
        sb.append(String.format(Locale.getDefault(), decimal_fmt, matrixData.solution[2]));
        sb.append(separator);

        String title = getString(StringIds.result);
        AlertDialogs.showInfoDialog(activityContext, title, sb.toString());
    }

    /**
     * Nothing is saved here. The file manager returns a filename under requestSaveCsv, and
     * onActivityResult then calls saveCsvFile, which reads the focused field at that time.
     */
    public void onSaveCsvClick(View v) {
        Intent intent = new Intent(activityContext, fileManager_activity.class);
        Bundle b = new Bundle();
        // The values placed in this bundle are read by the file manager screen. requestSaveCsv
        // routes its chosen filename back to saveCsvFile.
        b.putInt("TYPE", 1);
        b.putString("FILTER", "csv");
        b.putString("DEF_FILE_OR_PATH", app.getDefaultPath());
        b.putInt("FLAG", 1);
        b.putInt("APP_ICON_ID", AppIconIds.ic_launcher);
        b.putString("APP_NAME", getString(StringIds.app_name));
        b.putString("SDCARD_FOLDER", "Linear_Equations");
        intent.putExtras(b);
        startActivityForResult(intent, requestSaveCsv);
    }

    /**
     * Replaces both arrays with fresh ones: rows (3, 4, 1 | 1.4), (-1, 3, 2 | 1.1) and (2, 3, 5 |
     * 2.3). The caller must then run showMatrix for the fields to match.
     */
    public void loadDefaultMatrix() {
        matrixData.coefficients = new double[]{3, 4, 1, -1, 3, 2, 2, 3, 5};
        matrixData.constants = new double[]{1.4, 1.1, 2.3};
    }

    /**
     * Each row gets a heading "<equation> n", and the same coefficient letters a to d are repeated
     * for each of the three rows.
     */
    public void setRowLabels() {
        lblRow1.setText(getString(StringIds.equation) + " 1");
        lblRow2.setText(getString(StringIds.equation) + " 2");
        lblRow3.setText(getString(StringIds.equation) + " 3");

        lblCoeffA1.setText(getString(StringIds.coefficient) + " a");
        lblCoeffA2.setText(getString(StringIds.coefficient) + " a");
        lblCoeffA3.setText(getString(StringIds.coefficient) + " a");

        lblCoeffB1.setText(getString(StringIds.coefficient) + " b");
        lblCoeffB2.setText(getString(StringIds.coefficient) + " b");
        lblCoeffB3.setText(getString(StringIds.coefficient) + " b");

        lblCoeffC1.setText(getString(StringIds.coefficient) + " c");
        lblCoeffC2.setText(getString(StringIds.coefficient) + " c");
        lblCoeffC3.setText(getString(StringIds.coefficient) + " c");

        lblCoeffD1.setText(getString(StringIds.coefficient) + " d");
        lblCoeffD2.setText(getString(StringIds.coefficient) + " d");
        lblCoeffD3.setText(getString(StringIds.coefficient) + " d");
    }

    @Override
    public void onClick(View v) {
        // The two tests are separate ifs, but a view equals at most one button, so at most one
        // handler runs.
        if (v == btnCalculate) {
            onCalculateClick(v);
        }
        if (v == btnSaveCsv) {
            onSaveCsvClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == matrixInputs[0][0]) focusedIndex = idxA0;
            if (v == matrixInputs[0][1]) focusedIndex = idxA1;
            if (v == matrixInputs[0][2]) focusedIndex = idxA2;

            if (v == matrixInputs[1][0]) focusedIndex = idxA3;
            if (v == matrixInputs[1][1]) focusedIndex = idxA4;
            if (v == matrixInputs[1][2]) focusedIndex = idxA5;

            if (v == matrixInputs[2][0]) focusedIndex = idxA6;
            if (v == matrixInputs[2][1]) focusedIndex = idxA7;
            if (v == matrixInputs[2][2]) focusedIndex = idxA8;

            if (v == constantInputs[0]) focusedIndex = idxB0;
            if (v == constantInputs[1]) focusedIndex = idxB1;
            if (v == constantInputs[2]) focusedIndex = idxB2;
            Log.d(logTag, "onFocusChange: idx= " + focusedIndex);
        } else {
            // The index is cleared before the early return below, so a field that keeps its set
            // value still clears the focus state.
            focusedIndex = -1;
            // Only EditTexts are registered for focus changes in bindViews, so the cast holds.
            EditText et = (EditText) v;
            // A field still showing a constant keeps the exact value applyConstant stored.
            if (AppUtils.keepsSetValue(et)) return;
            double value = AppUtils.parseDouble(et.getText().toString().trim(), 0);

            if (v == matrixInputs[0][0]) matrixData.coefficients[0] = value;
            if (v == matrixInputs[0][1]) matrixData.coefficients[1] = value;
            if (v == matrixInputs[0][2]) matrixData.coefficients[2] = value;

            if (v == matrixInputs[1][0]) matrixData.coefficients[3] = value;
            if (v == matrixInputs[1][1]) matrixData.coefficients[4] = value;
            if (v == matrixInputs[1][2]) matrixData.coefficients[5] = value;

            if (v == matrixInputs[2][0]) matrixData.coefficients[6] = value;
            if (v == matrixInputs[2][1]) matrixData.coefficients[7] = value;
            if (v == matrixInputs[2][2]) matrixData.coefficients[8] = value;

            if (v == constantInputs[0]) matrixData.constants[0] = value;
            if (v == constantInputs[1]) matrixData.constants[1] = value;
            if (v == constantInputs[2]) matrixData.constants[2] = value;

            Log.d(logTag, "Lose focus : value =  " + value);
        }
    }

    /**
     * Shows the constant in the field chosen by focusedIndex and stores its unrounded value in the
     * matching model slot. If focusedIndex matches no case, neither the text nor the model
     * changes.
     */
    public void applyConstant(ConstantData cst) {
        String decimalFormat = app.getDecimalFormat();
        // Formatted once with the current decimal format, and the same text is used both for
        // display and as the tag.
        String temp = String.format(Locale.getDefault(), decimalFormat, cst.value);
        switch (focusedIndex) {
            case idxA0:
                matrixInputs[0][0].setText(temp);
                matrixData.coefficients[idxA0] = cst.value;
                break;
            case idxA1:
                matrixInputs[0][1].setText(temp);
                matrixData.coefficients[idxA1] = cst.value;
                break;
            case idxA2:
                matrixInputs[0][2].setText(temp);
                matrixData.coefficients[idxA2] = cst.value;
                break;
            case idxA3:
                matrixInputs[1][0].setText(temp);
                matrixData.coefficients[idxA3] = cst.value;
                break;
            case idxA4:
                matrixInputs[1][1].setText(temp);
                matrixData.coefficients[idxA4] = cst.value;
                break;
            case idxA5:
                matrixInputs[1][2].setText(temp);
                matrixData.coefficients[idxA5] = cst.value;
                break;
            case idxA6:
                matrixInputs[2][0].setText(temp);
                matrixData.coefficients[idxA6] = cst.value;
                break;
            case idxA7:
                matrixInputs[2][1].setText(temp);
                matrixData.coefficients[idxA7] = cst.value;
                break;
            case idxA8:
                matrixInputs[2][2].setText(temp);
                matrixData.coefficients[idxA8] = cst.value;
                break;

            case idxB0:
                constantInputs[0].setText(temp);
                matrixData.constants[0] = cst.value;
                break;
            case idxB1:
                constantInputs[1].setText(temp);
                matrixData.constants[1] = cst.value;
                break;
            case idxB2:
                constantInputs[2].setText(temp);
                matrixData.constants[2] = cst.value;
                break;
        }
        // The field keeps the shown text as its tag, so reading it back keeps the exact value.
        View focused = getWindow().getCurrentFocus();
        // The tag is set only when an index was chosen and a view holds window focus, and it goes
        // on that view.
        if (focusedIndex != -1 && focused != null) focused.setTag(temp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filename = "";
        Bundle extras;
        switch (requestCode) {
            case requestSaveCsv:
                // A cancelled file manager returns here with no save.
                if (resultCode != RESULT_OK) return;
                filename = data.getStringExtra("FILENAME");
                // A missing filename is treated as empty, and an empty name skips the save.
                if (filename == null) filename = "";
                if (filename.length() != 0) {
                    saveCsvFile(filename);
                }
                break;
            // The filename is shared directly, with no CSV written first.
            case requestFileResult:
                filename = data.getStringExtra("FILENAME");
                if (filename == null) filename = "";
                if (filename.length() != 0) {
                    ShareUtils.shareFile(activityContext, filename);
                }
                break;
            // This request code belongs to the decimal-place screen. The focused field is stored
            // first, then the matrix is redrawn so every field uses the new format.
            case requestDecimalPlace:
                readInputs();
                showMatrix();
                break;
            case requestConstant:
                if (resultCode == RESULT_OK) {
                    extras = data.getExtras();
                    if (extras != null) {
                        // applyConstant picks its field by focusedIndex, so the index the constant
                        // screen returns is set before the call.
                        focusedIndex = extras.getInt("edittext_idx");
                        ConstantData cst = extras.getParcelable("constant");
                        applyConstant(cst);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is set, views are bound and the app object is fetched
        // before showMatrix reads the decimal format and writes the fields.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_eq3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        app = (Myapp) getApplication();
        bindViews();
        setTitle(getString(StringIds.title_eq3));
        ScrollView scv = (ScrollView) findViewById(ViewIds.scrollView);
        scv.setScrollbarFadingEnabled(false);

        Intent it = this.getIntent();
        Bundle b = it.getExtras();
        // "HaveMatrix" chooses between arrays passed by the caller and the built-in default
        // system.
        hasMatrixData = b.getBoolean("HaveMatrix");
        if (hasMatrixData) {
            matrixData.coefficients = b.getDoubleArray("MatrixA_Lin_withData");
            matrixData.constants = b.getDoubleArray("MatrixB_withData");
            // The model's size follows the length of the passed constants array, for example 3 for
            // this screen.
            matrixData.size = matrixData.constants.length;
            showMatrix();
        } else {
            loadDefaultMatrix();
            showMatrix();
        }

        // Runs last because it only sets label text and does not touch the model.
        setRowLabels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_eq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Bundle b;
        Intent intent;

        int id = item.getItemId();
        // About opens without a request code, so no result is handled for it.
        if (id == ViewIds.menu_about) { //about
            intent = new Intent(activityContext, Activity_about_main.class);
            startActivity(intent);
        } else if (id == ViewIds.menu_decimal_place) { // decimal places
            intent = new Intent(activityContext, Activity_decimal_place.class);
            startActivityForResult(intent, requestDecimalPlace);
        } else if (id == ViewIds.menu_constant) { // constant calculator
            b = new Bundle();
            // Sends the active field's index, -1 if none; the requestConstant branch of
            // onActivityResult reads an index back from "edittext_idx".
            b.putInt("focus_et_idx", focusedIndex);
            intent = new Intent(activityContext, Activity_constant.class);
            intent.putExtras(b);
            startActivityForResult(intent, requestConstant);
        } else {
            // Any other menu item falls through to the default handling, and only the three
            // handled items return true here.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
