/*
 * Shows an N-unknown linear system as a list of rows and lets the user edit one row at a time,
 * solve the system or save it as CSV. onCreate reads EquationN and an optional preset of
 * coefficients and constants into a MatrixData shared with the MatrixAdapter. Tapping a row starts
 * Activity_equationN_coe with the whole matrix and the row index. The matrix returned under "Mat"
 * replaces matrix and is handed to the adapter. Calculate opens the result screen unless solve
 * reports -2. Save goes through a file manager activity, whose chosen file name CsvExporter writes
 * before the file is shared.
 */
package com.norritec.act_main.eqn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.act_main.Activity_showResult;
import com.norritec.fm.fileManager_activity;
import com.norritec.linearequation.Myapp;

import res.MenuIds;
import res.StringIds;
import res.LayoutIds;
import res.ViewIds;
import res.AppIconIds;

import app.util.AlertDialogs;
import app.util.CsvExporter;
import app.util.ShareUtils;

import ui.matrix.MatrixAdapter;

public class Activity_equationN_solver extends AppCompatActivity implements View.OnClickListener {
    final String logTag = "linear_app";
    Context context;
    int equationN;
    int rowIndex;
    Button btnCalculate;
    Button btnSaveCsv;
    TextView headerText;
    /**
     * Replaced by a new object on each row-edit result, so the adapter must be given the new
     * reference through setMatrix.
     */
    MatrixData matrix;
    /**
     * True when the intent carries preset coefficient and constant arrays.
     */
    boolean haveMatrix;

    /**
     * Request codes that onActivityResult tells apart.
     */
    final int requestEdit = 1;
    final int requestSaveCsv = 2;
    final int requestDecimal = 3;
    final int requestLoad = 4;

    Myapp myApp;

    /**
     * Stays null until onCreate, and onResume and the requestDecimal result both use it.
     */
    MatrixAdapter adapter = null;

    /**
     * The matrix created here is a placeholder. onCreate replaces it with one sized by EquationN.
     */
    public Activity_equationN_solver() {
        context = this;
        matrix = new MatrixData();
        equationN = -1;
        rowIndex = 0;
        haveMatrix = false;
    }

    public void initViews() {
        headerText = (TextView) findViewById(ViewIds.tvMat_header);
        btnCalculate = (Button) findViewById(ViewIds.btnCalculate);
        btnCalculate.setOnClickListener(this);

        btnSaveCsv = (Button) findViewById(ViewIds.btnSave);
        btnSaveCsv.setOnClickListener(this);
    }

    /**
     * A status of 0 from CsvExporter means the file was written, and it is then shared. Any other
     * status shows an info dialog and shares nothing.
     */
    public void saveMatrixFile(String file) {
        int sts = -1;

        sts = CsvExporter.saveCsv(context, file, equationN, matrix.coefficients, matrix.constants);
        if (sts == 0) {
            ShareUtils.shareFile(context, file);
        } else {
            AlertDialogs.showInfoDialog(context, getString(StringIds.app_name), getString(StringIds.file_is_not_written));
        }
    }

    public void showHeader() {
        StringBuilder s;
        // For example, equationN = 4 gives "a11 X1 + a12 X2 + ... + a14 X4 = b1", a row of dots,
        // then "a41 X1 + a42 X2 + ... + a44 X4 = b4".
        final String s1 = String.format("a11 X1 + a12 X2 + ... + a1%d X%d = b1\r\n", equationN, equationN);
        final String s2 = String.format("a%d1 X1 + a%d2 X2 + ... + a%d%d X%d = b%d", equationN, equationN, equationN, equationN, equationN, equationN);

        s = new StringBuilder();
        s.append(s1);
        s.append("  :                                :\r\n");
        s.append(s2);
        headerText.setText(s.toString());
    }

    /**
     * The whole matrix is sent, not only the row, and the editor returns the whole matrix. rowidx
     * is the zero-based list position, one list item per equation.
     */
    public void openRowEditor(int rowidx) {
        Intent it = new Intent(context, Activity_equationN_coe.class);
        Bundle bd = new Bundle();
        bd.putInt("EquationN", equationN);
        bd.putInt("RowIndex", rowidx);
        bd.putParcelable("Mat", matrix);

        it.putExtras(bd);
        startActivityForResult(it, requestEdit);
    }

    /**
     * Calculate button action handler.
     *
     * @param v calculate button
     */
    public void OnBtnCalculate_Click(View v) {
        Intent it = null;
        Bundle bd = null;

        matrix.solve();
        if (matrix.solve() == -2) { // matrix is SINGULAR, can't compute inverse
            AlertDialogs.showInfoDialog(context, getString(StringIds.matrix_info), getString(StringIds.singular_matrix));
            return;
        }

        it = new Intent(this, Activity_showResult.class);
        bd = new Bundle();

        // The result screen receives the matrix after solve, under the same "Mat" key the row
        // editor uses.
        bd.putParcelable("Mat", matrix);
        it.putExtras(bd);
        startActivity(it);
    }

    /**
     * Save button click
     *
     * @param v save button
     */
    public void OnBtnSaveCSV_Click(View v) {
        Intent it = null;
        Bundle bd = null;

        // The file manager opens with a CSV filter and Myapp's default path, and the chosen name
        // comes back as FILENAME under requestSaveCsv.
        it = new Intent(context, fileManager_activity.class);
        bd = new Bundle();
        bd.putInt("TYPE", 1);
        bd.putString("FILTER", "csv");
        bd.putString("DEF_FILE_OR_PATH", myApp.getDefaultPath());        // put the default path


        bd.putInt("FLAG", 1);           // show save button
        bd.putInt("APP_ICON_ID", AppIconIds.app_icon);
        bd.putString("APP_NAME", getString(StringIds.app_name));
        bd.putString("SDCARD_FOLDER", "Linear_Equations");

        it.putExtras(bd);
        startActivityForResult(it, requestSaveCsv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bd;
        String s;

        // An edit result brings a new matrix object, which must be passed to the adapter before
        // redrawing, or the list would keep showing the old data. A decimal-place result only
        // redraws, whatever its result code.
        switch (requestCode) {
            case requestEdit:
                if (resultCode == RESULT_OK) {
                    bd = data.getExtras();
                    if (bd != null) {
                        matrix = bd.getParcelable("Mat");
                        adapter.setMatrix(matrix);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case requestSaveCsv:
                if (resultCode == RESULT_OK) {
                    s = data.getStringExtra("FILENAME");
                    if (s == null) {
                        s = "";
                    }
                    if (s.length() != 0) {
                        saveMatrixFile(s);
                    }
                }
                break;
            case requestDecimal:
                adapter.notifyDataSetChanged();
                break;
            case requestLoad:       // share the returned file
                s = data.getStringExtra("FILENAME");
                if (s == null) {
                    s = "";
                }
                if (s.length() != 0) {
                    ShareUtils.shareFile(context, s);
                }
                break;
        }
    }


    // button click functions
    @Override
    public void onClick(View v) {
        if (v == btnCalculate) {
            OnBtnCalculate_Click(v);
        }
        if (v == btnSaveCsv) {
            OnBtnSaveCSV_Click(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_equationn_solver);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myApp = (Myapp) getApplication();
        initViews();

        // Get the parameter passing
        Intent it = getIntent();
        Bundle bd = it.getExtras();
        equationN = bd.getInt("EquationN", -1);
        if (equationN == -1) {
            Log.e(logTag, "no parameter passing with key=EquationN");
            finish();
        }
        setTitle(equationN + " " + getString(StringIds.eqn_solver));

        haveMatrix = bd.getBoolean("HaveMatrix", false);
        // When a preset is present, its arrays replace the ones sized by EquationN, and size is
        // taken from the constants array. For example, 3 constants give size 3.
        matrix = new MatrixData(equationN);
        if (haveMatrix == true) {
            matrix.coefficients = bd.getDoubleArray("MatrixA_Lin_withData");
            matrix.constants = bd.getDoubleArray("MatrixB_withData");
            matrix.size = matrix.constants.length;
        }

        ListView listView = (ListView) findViewById(ViewIds.lv);
        adapter = new MatrixAdapter(context, equationN, matrix);
        listView.setAdapter(adapter);
        // The list position is used directly as the row index for the editor.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                Log.v("Listview", "select " + position);
                openRowEditor(position);
            }
        });

        showHeader();
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.MENU_MAIN, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == ViewIds.about) {
            Intent itabout = new Intent(context, Activity_about_main.class);
            startActivity(itabout);
        } else if (id == ViewIds.decimal) {
            Intent it = new Intent(context, Activity_decimal_place.class);
            startActivityForResult(it, requestDecimal);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to this screen, for example after the result screen, so the list
        // reflects the current decimal format and matrix.
        adapter.notifyDataSetChanged();
    }


}
