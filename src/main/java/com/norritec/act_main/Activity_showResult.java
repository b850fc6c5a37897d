/*
 * Shows a solved linear system. onCreate takes a MatrixData parcel from the launching intent, and
 * displayResults writes its equation text and solution values into two text views. Both use the
 * app-wide decimal format held by Myapp. The options menu opens the about screen, or the
 * decimal-place screen for a result; when that screen returns, displayResults runs again so the
 * new format shows. A result for request code 2 carries a file name that is passed to the share
 * utility.
 */
package com.norritec.act_main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.linearequation.Myapp;

import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

import app.util.ShareUtils;

public class Activity_showResult extends AppCompatActivity {
    /**
     * Holds the activity itself, so intents and share calls can be built from listener code
     * without qualifying `this`.
     */
    Context context = this;
    /**
     * Request codes matched in onActivityResult to tell which started screen is returning.
     */
    final int requestFileResult = 2;
    final int requestDecimalPlace = 3;

    Myapp app;
    MatrixData matrixData;
    TextView header, footer, formula, solution;


    /**
     * Must run after setContentView, because findViewById searches only the layout already
     * inflated. header and footer are looked up but never written in this class.
     */
    public void findViews() {
        solution = (TextView) findViewById(ViewIds.tv_solution);
        formula = (TextView) findViewById(ViewIds.tv_formula);
        header = (TextView) findViewById(ViewIds.tv_header);
        footer = (TextView) findViewById(ViewIds.tv_footer);
    }

    /**
     * Reads the format string on every call, so a rerun after the decimal-place screen picks up
     * the new format. The single StringBuilder is cleared after the equation text so the solution
     * lines start empty. Needs matrixData to be set, which onCreate does before its first call.
     */
    public void displayResults() {
        String fmt = app.getDecimalFormat();
        int i;
        StringBuilder sb = new StringBuilder(matrixData.extract_eqn(fmt));
        formula.setText(sb.toString());

        sb.delete(0, sb.length());
        for (i = 0; i < matrixData.solution.length; i++) {
            // One line per unknown, numbered from 1, so solution[0] prints as "X1 = ...". Each
            // value is formatted as a double with the app-wide format.
            sb.append(String.format("X%d = ", i + 1) + String.format(fmt, matrixData.solution[i]) + "\r\n");
        }
        solution.setText(sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts empty so that a missing extra and an empty name both skip sharing.
        String filename = "";
        switch (requestCode) {
            case requestFileResult:
                filename = data.getStringExtra("FILENAME");
                // getStringExtra returns null when the key is absent; mapping it to "" lets the
                // length test decide.
                if (filename == null) filename = "";
                if (filename.length() != 0) {
                    ShareUtils.shareFile(context, filename);
                }
                break;

            // The result code is not checked, so any return from the decimal-place screen redraws
            // the text.
            case requestDecimalPlace:
                displayResults();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_show_result);

        // The application object is cast to Myapp, the source of the decimal format used by
        // displayResults.
        app = (Myapp) getApplicationContext();
        findViews();
        setTitle(getString(StringIds.result));
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The caller must put the solved MatrixData under the key "Mat"; displayResults reads its
        // solution array directly.
        matrixData = b.getParcelable("Mat");
        displayResults();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_show_result, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.menu_about) {
            Intent intent = new Intent(context, Activity_about_main.class);
            startActivity(intent);
        } else if (id == ViewIds.menu_decimal_place) {
            Intent intent = new Intent(context, Activity_decimal_place.class);
            // Started for a result so onActivityResult can redraw with the new decimal setting.
            startActivityForResult(intent, requestDecimalPlace);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
