/*
 * Main screen of a linear equation solver: buttons open solvers for 2 to 9 unknowns, and a CSV
 * option loads a coefficient matrix from a file or a content provider. onClick gates the buttons
 * by purchase state. Each launch handler may first run a random SecurityChecker pass, then starts
 * a solver with "EquationN" and optional "HaveMatrix" matrix extras. CSV loading runs picker →
 * onActivityResult → loadCsvFromUri, which copies the file locally → chooseSeparatorAndLoad →
 * loadCsvMatrix, which picks a solver by vector length. onCreate also shows the rating prompt and
 * requests storage permission, and Back only opens an exit dialog.
 */
package com.norritec.act_main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AlertDialogs;
import app.util.AppUtils;
import app.util.IntentUtils;
import app.util.DataFileReader;
import app.util.HashUtils;
import app.util.LocaleUtils;
import app.util.PermissionDialogs;
import app.util.ReportUtils;
import app.util.ResultHolder;
import app.util.SecurityChecker;
import app.util.ShareUtils;
import app.util.StorageUtils;

import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.act_main.eq2.Activity_eq2;
import com.norritec.act_main.eq2.Activity_eq3;
import com.norritec.act_main.eqn.Activity_equationN_solver;
import com.norritec.linearequation.Myapp;

import res.AppIconIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

import market.IntentLauncher;

import common.DecimalSeparator;
import common.PurchaseChecker;

import message.MessageDialog;
import message.MessageListener;

import java.io.File;
import java.util.Random;

import ui.dialog.ChoiceDialog;
import ui.dialog.ChoiceListener;
import ui.dialog.MatrixUtils;

public class Activity_linear extends AppCompatActivity implements View.OnClickListener {
    final String logTag = "linear_app";
    Context context = this;
    final int maxEquations = 19;  //max equation
    /**
     * Seeded in onCreate and read by every launch handler; nextInt(3) == 1 runs the
     * SecurityChecker on about one launch in three.
     */
    Random random;

    Button btnEq2;
    Button btnEq3;
    Button btnEq4;
    Button btnEq5;
    Button btnEq6;
    Button btnEq7;
    Button btnEq8;
    Button btnEq9;
    Button btnSolveCsv;
    Myapp app;


    //request code for intent
    final int reqCodeLocalFile = 1;
    /**
     * With reqCodeLocalFile above, these codes route results in onActivityResult. The two file
     * codes expect a "FILENAME" string extra, and the document and content codes expect a Uri from
     * getData.
     */
    final int reqCodeSecondFile = 2;
    final int reqCodeOpenDocument = 3;
    final int reqCodeGetContent = 4;

    //request code for permission
    final int permissionRequestCode = 2000;

    //pending action id
    int pendingAction = 0;

    /**
     * Must run after setContentView and after app is assigned, because the demo check reads app.
     * In demo mode only the 4 to 9 buttons get the Pro hint; the 2, 3 and CSV buttons keep their
     * text, which matches the free branch of onClick.
     */
    public void initButtons() {
        btnEq2 = findViewById(ViewIds.BTN_EQ2);
        btnEq3 = findViewById(ViewIds.BTN_EQ3);
        btnEq4 = findViewById(ViewIds.BTN_EQ4);
        btnEq5 = findViewById(ViewIds.BTN_EQ5);
        btnEq6 = findViewById(ViewIds.BTN_EQ6);
        btnEq7 = findViewById(ViewIds.BTN_EQ7);
        btnEq8 = findViewById(ViewIds.BTN_EQ8);
        btnEq9 = findViewById(ViewIds.BTN_EQ9);


        btnEq2.setOnClickListener(this);
        btnEq3.setOnClickListener(this);
        btnEq4.setOnClickListener(this);
        btnEq5.setOnClickListener(this);
        btnEq6.setOnClickListener(this);
        btnEq7.setOnClickListener(this);
        btnEq8.setOnClickListener(this);
        btnEq9.setOnClickListener(this);

        btnSolveCsv = findViewById(ViewIds.BTN_SOLVE_CSV);
        btnSolveCsv.setOnClickListener(this);

        if (PurchaseChecker.isDemo(app)) {
            appendButtonHint(btnEq4);
            appendButtonHint(btnEq5);
            appendButtonHint(btnEq6);
            appendButtonHint(btnEq7);
            appendButtonHint(btnEq8);
            appendButtonHint(btnEq9);
        }
    }

    /**
     * When the random draw is 1 and the checker returns a code, an error dialog shows that code
     * and the solver is not opened. The dialog's positive answer sends a report, and any other
     * answer finishes this activity. In every other case Activity_eq2 opens with size 2 and no
     * preset matrix.
     */
    public void OnBtn_Eq2_Click(View view) {
        int num = random.nextInt(3);
        Log.d(logTag, "" + num);
        if (num == 1) {
            SecurityChecker checker = new SecurityChecker();
            ResultHolder p = checker.check(context, false);
            if (p.hasCode()) {
                // Copied into a final local so the anonymous listener can still read it when the
                // dialog is answered.
                final ResultHolder result = p;
                MessageDialog dlg = new MessageDialog();
                dlg.init(context, this, getString(StringIds.ERROR_TITLE), HashUtils.reverseString("RRE") + ":" + p.getCode(), getString(StringIds.OK), getString(StringIds.EXIT), AppIconIds.ICON);
                dlg.show();
                dlg.setListener(new MessageListener() {
                    @Override
                    public void onResult(String message, int which) {
                        if (which == MessageDialog.RESULT_POSITIVE)
                            ReportUtils.sendReport(context, result);
                        else
                            finish();
                    }
                });
                // Skips the launch below; what happens next depends only on the dialog's answer.
                return;
            }
        }

        Intent intent = new Intent(context, Activity_eq2.class);
        Bundle b = new Bundle();
        b.putInt("EquationN", 2);   //equation dimension = 2
        b.putBoolean("HaveMatrix", false);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Same check-then-launch sequence as OnBtn_Eq2_Click, but it opens Activity_eq3 with size 3.
     */
    public void OnBtn_Eq3_Click(View view) {
        int num = random.nextInt(3);
        Log.d(logTag, "" + num);
        if (num == 1) {
            SecurityChecker checker = new SecurityChecker();
            ResultHolder p = checker.check(context, false);
            if (p.hasCode()) {
                final ResultHolder result = p;
                MessageDialog dlg = new MessageDialog();
                dlg.init(context, this, getString(StringIds.ERROR_TITLE), HashUtils.reverseString("RRE") + ":" + p.getCode(), getString(StringIds.OK), getString(StringIds.EXIT), AppIconIds.ICON);
                dlg.show();
                dlg.setListener(new MessageListener() {
                    @Override
                    public void onResult(String message, int which) {
                        if (which == MessageDialog.RESULT_POSITIVE)
                            ReportUtils.sendReport(context, result);
                        else
                            finish();
                    }
                });
                return;
            }
        }
        Intent intent = new Intent(context, Activity_eq3.class);
        Bundle b = new Bundle();
        b.putInt("EquationN", 3);   //equation dimension = 3
        b.putBoolean("HaveMatrix", false);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Sizes 4 through 9 all go through openEquationSolver, which preloads sample data only for
     * size 4.
     */
    public void OnBtn_Eq4_Click(View view) {

        openEquationSolver(4);
    }

    public void OnBtn_Eq5_Click(View view) {

        openEquationSolver(5);
    }

    public void OnBtn_Eq6_Click(View view) {
        openEquationSolver(6);
    }

    public void OnBtn_Eq7_Click(View view) {

        openEquationSolver(7);
    }

    public void OnBtn_Eq8_Click(View view) {
        openEquationSolver(8);
    }

    public void OnBtn_Eq9_Click(View view) {
        openEquationSolver(9);
    }

    /**
     * Offers three load routes. The first and third start ACTION_GET_CONTENT pickers answered
     * under reqCodeGetContent, and the second starts the SAF picker answered under
     * reqCodeOpenDocument.
     */
    public void OnBtn_SolveEqn_CSV_Click(View view) {


        ChoiceDialog dialog = new ChoiceDialog();
        dialog.init(context, this, getString(StringIds.CSV_TITLE));
        dialog.setListener(new ChoiceListener() {
            @Override
            public void onChoice(String msg, int which) {
                if (which == ChoiceDialog.RESULT_FIRST) {
                    Log.d(logTag, "onDialogOK: load using before kitkat");
                    pickCsvFile();
                } else if (which == ChoiceDialog.RESULT_SECOND) {
                    Log.d(logTag, "onDialogOK: load using SAF");
                    openCsvDocument();
                } else if (which == ChoiceDialog.RESULT_THIRD) {
                    Log.d(logTag, "onDialogOK: load using cloud");
                    pickCsvFromCloud();
                }
            }
        });
        dialog.show();

    }

    /**
     * Open Equation Solver; sample matrix data is supplied only when eq_n is 4
     *
     * @param eq_n : Solve eq_n size equation system
     */
    public void openEquationSolver(int eq_n) {
        // Same random integrity gate as the size 2 and 3 handlers; a returned code stops the
        // launch.
        int num = random.nextInt(3);
        Log.d(logTag, "" + num);
        if (num == 1) {
            SecurityChecker checker = new SecurityChecker();
            ResultHolder p = checker.check(context, false);
            if (p.hasCode()) {
                final ResultHolder result = p;
                MessageDialog dlg = new MessageDialog();
                dlg.init(context, this, getString(StringIds.ERROR_TITLE), HashUtils.reverseString("RRE") + ":" + p.getCode(), getString(StringIds.OK), getString(StringIds.EXIT), AppIconIds.ICON);
                dlg.show();
                dlg.setListener(new MessageListener() {
                    @Override
                    public void onResult(String message, int which) {
                        if (which == MessageDialog.RESULT_POSITIVE)
                            ReportUtils.sendReport(context, result);
                        else
                            finish();
                    }
                });
                return;
            }
        }

        MatrixData mymatrix = new MatrixData();

        // Sixteen coefficients for four unknowns, written one row of four per equation, and four
        // right-hand constants. The lengths match eq_n*eq_n = 16 and eq_n = 4.
        if (eq_n == 4) {  //when eq_n=4, fill in test data
            mymatrix.coefficients = new double[]
                    {
                            3, 4, 1, -2.1,
                            -1, 3, 2, -3,
                            2, 3, 5, -2,
                            2, 3, 5, -4,

                    };
            mymatrix.constants = new double[]{
                    -3.72, -13.1, -12.9, -19.3,
            };
        }

        Intent intent = new Intent(context, Activity_equationN_solver.class);
        Bundle b = new Bundle();
        b.putInt("EquationN", eq_n);
        // For sizes other than 4 neither HaveMatrix nor the matrix arrays are put, so
        // Bundle.getBoolean("HaveMatrix") on the receiver yields false.
        if (eq_n == 4) {
            b.putBoolean("HaveMatrix", true);
            b.putDoubleArray("MatrixA_Lin_withData", mymatrix.coefficients);
            b.putDoubleArray("MatrixB_withData", mymatrix.constants);
        }
        intent.putExtras(b);
        startActivity(intent);
    }


    /**
     * setCancelable(false) keeps Back and outside touches from dismissing the dialog. Only its
     * buttons close it, and only OK finishes the activity; Rate opens the store page and leaves
     * the activity running.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        //title
        builder1.setTitle(getString(StringIds.APP_NAME));
        builder1.setIcon(AppIconIds.ICON);

        builder1.setMessage(getString(StringIds.EXIT_MESSAGE));
        builder1.setPositiveButton(getString(StringIds.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //stop main activity
                        finish();
                    }
                });

        builder1.setNegativeButton(getString(StringIds.CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setNeutralButton(getString(StringIds.RATE),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        IntentLauncher.openRatePage(context);
                    }
                });

        builder1.setCancelable(false);

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * The dialog's RESULT_POSITIVE answer opens the purchase page; the listener ignores every
     * other answer.
     */
    public void showMessageDialog(String msg) {
        MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(StringIds.ERROR_TITLE), msg, getString(StringIds.OK), getString(StringIds.PRO_LABEL), AppIconIds.ICON);
        dlg.show();
        dlg.setListener(new MessageListener() {
            @Override
            public void onResult(String message, int which) {
                if (which == MessageDialog.RESULT_POSITIVE)
                    IntentLauncher.openPurchasePage(context);
            }
        });
    }

    /**
     * Reads fn with the given delimiter into matrix A and vector b, then chooses a solver by
     * b.length. Lengths 2 and 3 open the dedicated activities for everyone, 4 to 9 open the
     * general solver only on paid installs, and anything else shows the load-error dialog. A
     * nonzero reader result shows the dimension message when it equals reader.errorCode and a
     * generic error otherwise. Example: a file whose b has length 5, on a free install, shows the
     * purchase-required dialog.
     */
    public void loadCsvMatrix(String fn, String delimiter) {

        DataFileReader reader = new DataFileReader();
        int retval = reader.readDataFile(context, fn, delimiter);


        if (retval == 0) {
            double A[][] = reader.getMatrix();
            double b[] = reader.getVector();
            reader.getHeaders();

            double mat_c[] = MatrixUtils.flatten(A);
            // The size is taken from the constant vector alone; mat_c is passed on as read.
            int dimension = b.length;
            if ((dimension < 2) || (dimension > 9)) {
                AlertDialogs.showInfoDialog(context, getString(StringIds.APP_NAME), getString(StringIds.CSV_LOAD_ERROR));
                return;
            }
            if (dimension == 2) {
                Intent intent = new Intent(context, com.norritec.act_main.eq2.Activity_eq2.class);
                Bundle bundle = new Bundle();
                bundle.putInt("EquationN", 2);
                bundle.putBoolean("HaveMatrix", true);
                bundle.putDoubleArray("MatrixA_Lin_withData", mat_c);
                bundle.putDoubleArray("MatrixB_withData", b);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (dimension == 3) {
                Intent intent = new Intent(context, com.norritec.act_main.eq2.Activity_eq3.class);
                Bundle bundle = new Bundle();
                bundle.putInt("EquationN", 3);
                bundle.putBoolean("HaveMatrix", true);
                bundle.putDoubleArray("MatrixA_Lin_withData", mat_c);
                bundle.putDoubleArray("MatrixB_withData", b);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (dimension > 3) {
                if (PurchaseChecker.isPaid(app)) {
                    Intent intent = new Intent(context, com.norritec.act_main.eqn.Activity_equationN_solver.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EquationN", dimension);
                    bundle.putBoolean("HaveMatrix", true);
                    bundle.putDoubleArray("MatrixA_Lin_withData", mat_c);
                    bundle.putDoubleArray("MatrixB_withData", b);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showMessageDialog(getString(StringIds.PURCHASE_REQUIRED));
                }
            }

        } else if (retval == reader.errorCode) {
            AlertDialogs.showInfoDialog(context, "Error", "Dimension should be 2~9 !");
        } else {
            AlertDialogs.showInfoDialog(context, "Error", "Error in loading CSV file !");
        }
    }

    /**
     * Preselects the radio option from the locale's decimal separator: index 0 for ".", 1 for ",",
     * 2 for anything else. Loading happens only when the dialog reports okCode. The chosen index
     * then becomes a DecimalSeparator, and its getSeparator() value is the delimiter passed with
     * rdlg.text to loadCsvMatrix.
     */
    public void chooseSeparatorAndLoad(String filename) {
        String dec = LocaleUtils.getDecimalSeparator();
        int idx = 2;
        if (dec.compareTo(".") == 0) {
            idx = 0;
        } else if (dec.compareTo(",") == 0) {
            idx = 1;
        }
        // Final so the listener can read selectedIndex and text after the user confirms.
        final RadioDialog rdlg = new RadioDialog();
        rdlg.setUpDialog(context, this, getString(StringIds.SEPARATOR_TITLE), idx, filename);
        rdlg.showDialog();
        rdlg.setListener(new ChoiceListener() {
            @Override
            public void onChoice(String msg, int which) {
                if (which == RadioDialog.okCode) {
                    DecimalSeparator ds = new DecimalSeparator(rdlg.selectedIndex);
                    loadCsvMatrix(rdlg.text, ds.getSeparator());
                }
            }
        });
    }

    /**
     * Called from onResume, so the version suffix replaces the plain title set in onCreate each
     * time the screen becomes visible.
     */
    public void updateTitle() {
        setTitle(getString(StringIds.APP_NAME) + " " + app.getVersionName());
    }

    /*
     *  pick csv file with ACTION_GET_CONTENT
     */
    public void pickCsvFile() {


        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        // The MIME type is looked up from the .csv extension so the picker offers CSV files.
        String mime = IntentUtils.getMimeType("test.csv");
        Log.v(logTag, "mime of .db = " + mime);
        intent.setType(mime);
        // The result comes back in onActivityResult under reqCodeGetContent, the same path as the
        // cloud picker.
        startActivityForResult(intent, reqCodeGetContent);

    }

    /*
     *  csv file is on cloud
     */
    public void pickCsvFromCloud() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String mime = IntentUtils.getMimeType("test.csv");
        Log.v(logTag, "mime of .db = " + mime);
        intent.setType(mime);

        String cloud_included_apps[] = new String[]{
                "com.dropbox.android",
                "com.google.android.apps.docs",
                "com.microsoft.skydrive"
        };
        String cloud_exclude_apps[] = new String[]{  //blacklist
                "com.any.package",
                "net.other.package"
        };

        // The exclude list is passed before the include list. The chosen provider's Uri returns
        // under reqCodeGetContent and is copied locally by loadCsvFromUri.
        Intent chooserIntent = IntentUtils.createChooserIntent(context, getString(StringIds.CHOOSER_TITLE), intent, cloud_exclude_apps, cloud_included_apps);

        startActivityForResult(chooserIntent, reqCodeGetContent);

    }

    /*
     *  open csv file with the Storage Access Framework
     */
    public void openCsvDocument() {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
        // the later copy needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/comma-separated-values");
        startActivityForResult(intent, reqCodeOpenDocument);


    }

    /*
     *  copy cloud file to local file and open it
     */
    public void loadCsvFromUri(Uri uri) {
        // The display name is cut to its last path segment, and ".csv" is appended when missing;
        // for example "data.txt" becomes "data.txt.csv".
        String filename = new File(IntentUtils.getDisplayName(context, uri)).getName();
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";

        }

        //  copy uri to file
        String outfile_full = app.getCsvDirectory() + "/" + filename;
        // arg1 == 1 signals a successful copy; only then is the local path handed on to
        // chooseSeparatorAndLoad.
        Message result = ShareUtils.copyUriToFile(context, uri, outfile_full);
        if (result.arg1 == 1) {
            Log.d(logTag, "Cloud_uri_handler: success");
            chooseSeparatorAndLoad(outfile_full);
        } else {
            Log.d(logTag, "Cloud_uri_handler: fail");
            AlertDialogs.showInfoDialog(context, getString(StringIds.ERROR_TITLE), getString(StringIds.CLOUD_LOAD_FAILED));
        }
    }

    public void appendButtonHint(Button b) {
        // Adds a second line with the Pro label in parentheses under the existing button text.
        b.setText(b.getText().toString() + "\n( " + getString(StringIds.PRO_LABEL) + " )");
    }

    public void runPendingAction(int code) {

    }

    /**
     * Reached directly from onCreate when the permission is already held or the API level is below
     * 23, or from onRequestPermissionsResult after a grant. The external folder is created only
     * while storage is mounted.
     */
    public void onPermissionGranted() {
        //create the Linear_Equations directory
        if (StorageUtils.isExternalStorageMounted()) {
            StorageUtils.createExternalDir("Linear_Equations");
        }
        runPendingAction(pendingAction);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Consumes only the Back key-down, so Back never finishes the activity directly and the
        // exit dialog decides. The key-up and all other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (key == KeyEvent.KEYCODE_BACK) {
                showExitDialog();

                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays empty when data or its "FILENAME" extra is missing, which makes both file cases
        // below do nothing.
        String filename = "";
        if (data != null) {
            String file = data.getStringExtra("FILENAME");
            if (file != null) {
                filename = file;
            }

        }

        switch (requestCode) {
            // The file codes do not check resultCode; a non-empty filename is enough.
            case reqCodeLocalFile:
                if (filename.length() != 0) {
                    chooseSeparatorAndLoad(filename);
                }
                break;
            case reqCodeSecondFile:
                if (filename.length() != 0) {
                    ShareUtils.shareFile(context, filename);
                }
                break;
            case reqCodeOpenDocument:
                // The document and content codes need RESULT_OK and data; the Uri is then copied
                // and loaded.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri treeuri = data.getData();
                        Log.i(logTag, "Uri: " + treeuri.toString());
                        loadCsvFromUri(treeuri);
                    }
                }
                break;

            case reqCodeGetContent:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri treeuri = data.getData();
                        Log.i(logTag, "Uri: " + treeuri.toString());
                        loadCsvFromUri(treeuri);
                    }
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {

        // Paid installs route all nine buttons to their handlers. Free installs allow only the
        // size 2 and 3 buttons and CSV, and any other click here shows the purchase dialog. CSV
        // files with more than three unknowns are also gated later in loadCsvMatrix.
        if (PurchaseChecker.isPaid(app)) {
            if (v == btnEq2) {
                OnBtn_Eq2_Click(v);
            }
            if (v == btnEq3) {
                OnBtn_Eq3_Click(v);
            }

            if (v == btnSolveCsv) {
                OnBtn_SolveEqn_CSV_Click(v);
            }

            if (v == btnEq4) {
                OnBtn_Eq4_Click(v);
            }

            if (v == btnEq5) {
                OnBtn_Eq5_Click(v);
            }
            if (v == btnEq6) {
                OnBtn_Eq6_Click(v);
            }
            if (v == btnEq7) {
                OnBtn_Eq7_Click(v);
            }

            if (v == btnEq8) {
                OnBtn_Eq8_Click(v);
            }


            if (v == btnEq9) {
                OnBtn_Eq9_Click(v);
            }


        } else {
            if (v == btnEq2) {
                OnBtn_Eq2_Click(v);
            } else if (v == btnEq3) {
                OnBtn_Eq3_Click(v);
            } else if (v == btnSolveCsv) {
                OnBtn_SolveEqn_CSV_Click(v);
            } else {
                showMessageDialog(getString(StringIds.PURCHASE_REQUIRED));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LAYOUT_MAIN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must be assigned before initButtons, whose demo check reads app.
        app = (Myapp) getApplication();

        //--------app title string--------------------
        setTitle(StringIds.APP_NAME);

        initButtons();

        // Clicks arrive only after onCreate returns, so random is set before any handler reads it.
        random = new Random(System.currentTimeMillis());

        // OK opens the store page and Later reports the deferral to AppUtils. Because the dialog
        // is cancelable, dismissing it calls neither.
        if (AppUtils.shouldShowRateDialog(context)) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle(getString(StringIds.APP_NAME));
            builder1.setIcon(AppIconIds.ICON);
            builder1.setMessage(getString(StringIds.RATE_MESSAGE));
            builder1.setPositiveButton(context.getResources().getString(StringIds.OK),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            IntentLauncher.openRatePage(context);
                        }
                    });

            builder1.setNegativeButton(getString(StringIds.LATER),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            AppUtils.onRateDialogCancelled(context);

                        }
                    });
            builder1.setCancelable(true);
            AlertDialog alert = builder1.create();
            alert.show();
        }

        // Storage is asked for at start; onRequestPermissionsResult handles the answer.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            onPermissionGranted();
        }

        // Reports RESULT_OK to any activity that started this one for a result.
        setResult(RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.MENU_MAIN, menu);

        return true;
    }

    /**
     * The About and decimal-place screens are started without a result request; other items fall
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == ViewIds.MENU_ABOUT) {
            Intent intent = new Intent(context, Activity_about_main.class);
            startActivity(intent);
        } else if (id == ViewIds.MENU_DECIMAL) {
            Intent intent = new Intent(context, Activity_decimal_place.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // A grant continues with onPermissionGranted. A denial shows the rationale dialog when the
        // system asks for one and the permission dialog otherwise; in both denial cases the folder
        // is not created.
        switch (requestCode) {
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();

                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //Show AlertDialog
                            AlertDialogs.showInfoDialog(context, "", getString(StringIds.PERMISSION_RATIONALE));

                        } else {
                            PermissionDialogs.showPermissionDialog(context, this, StringIds.PERMISSION_REQUEST);

                        }


                    }
                }

                return;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title on every return to this screen, including the first start after
        // onCreate.
        updateTitle();
    }


}
