/*
 * Robolectric tests that save a system of equations from each solver screen to a CSV file through
 * the file screen. Each one then loads the file back through the main screen's Solve-from-CSV
 * dialog, the picker result and the separator dialog. They check the file text, the shared Uri and
 * the reopened fields or rows. Further tests cover the Pro gate for five equations, malformed and
 * missing files, a blank file name, unmounted storage and cancelled dialogs. Files live in a
 * Linear_Equations folder on external storage and are reached through FileProvider content Uris.
 */
package com.norritec.act_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.*;

import androidx.core.content.FileProvider;

import com.norritec.act_main.eq2.*;
import com.norritec.act_main.eqn.Activity_equationN_solver;
import com.norritec.fm.fileManager_activity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import purchase.IapCatalog;
import res.ViewIds;

/** A system saved from each solver, loaded back through the main screen's CSV button. */
@RunWith(RobolectricTestRunner.class)
public class CsvJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    File dir = new File(Environment.getExternalStorageDirectory(), "Linear_Equations");

    @Before
    public void setUp() throws Exception {
        // The US locale keeps "." as the decimal point, which every expected file text and field
        // value assumes.
        Locale.setDefault(Locale.US);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tests write files directly into this folder, so it must exist first.
        dir.mkdirs();
        // FileProvider caches its roots statically, but each test has its own storage folder.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    static void idle() {
        // A plain idle runs only the tasks due now on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String shown() {
        // Joins the latest dialog's title and message as "Title: message" for one-line checks.
        return shadowOf(dialog()).getTitle() + ": " + shadowOf(dialog()).getMessage();
    }

    Intent uri(File f) {
        // The content Uri a picker hands back, and the one a share intent must carry.
        return new Intent().setData(FileProvider.getUriForFile(app, "com.example.linearequation.myfileprovider", f));
    }

    Activity_linear main() {
        Activity_linear m = Robolectric.buildActivity(Activity_linear.class).setup().get();
        // nextInt is fixed at 0, so any random choice the main screen makes with it is the same on
        // every run.
        m.random = new Random() {
            public int nextInt(int bound) {
                return 0;
            }
        };
        return m;
    }

    static Activity start(Intent i) throws Exception {
        // Builds whichever activity class the intent names, with that intent, as the system would
        // on startActivity.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static String texts(Activity a, int... ids) {
        String s = "";
        for (int id : ids) s += ((TextView) a.findViewById(id)).getText() + " ";
        return s.trim();
    }

    /** Types the values, Save CSV, the name on the file screen, Save; returns the file's text. */
    String save(Activity solver, int[] ids, String values, int button, String name) throws Exception {
        String[] v = values.split(" ");
        for (int i = 0; i < ids.length; i++) {
            // Each field gets focus before its text is set, as when a user types into it.
            solver.findViewById(ids[i]).requestFocus();
            ((EditText) solver.findViewById(ids[i])).setText(v[i]);
        }
        solver.findViewById(button).performClick();
        // The save button asks the file screen for a name with startActivityForResult; the request
        // is kept so its result can be delivered.
        Intent request = shadowOf(solver).getNextStartedActivityForResult().intent;
        Activity fm = start(request);
        EditText field = fm.findViewById(ViewIds.FILE_NAME);
        // The file screen offers this default name.
        assertEquals("linear_equation.csv", field.getText().toString());
        field.setText(name);
        fm.findViewById(ViewIds.FILE_SAVE).performClick();
        // Hands the file screen's result code and intent back to the solver, which then writes the
        // file.
        shadowOf(solver).receiveResult(request, shadowOf(fm).getResultCode(), shadowOf(fm).getResultIntent());
        idle();
        // "two" gets ".csv" appended, and "three.csv" keeps a single one, because the suffix is
        // removed before it is added.
        File file = new File(dir, name.replace(".csv", "") + ".csv");
        // After writing, the solver starts a chooser whose inner intent shares the file's content
        // Uri as EXTRA_STREAM.
        Intent send = shadowOf(solver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri(file).getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Solve from CSV, a picker button; the picker answers with the file's content Uri. */
    static void pick(Activity_linear m, int choice, Intent answer) {
        m.findViewById(ViewIds.BTN_SOLVE_CSV).performClick();
        idle();
        assertEquals("Solve from a CSV file", shadowOf(dialog()).getTitle().toString());
        dialog().findViewById(choice).performClick();
        idle();
        // The picker's started-for-result request is answered with RESULT_OK and the file's Uri.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        idle();
    }

    /** Picks the file, then a separator dialog button; returns the screen that opens, or null. */
    Activity load(Activity_linear m, int choice, String name, int button) throws Exception {
        pick(m, choice, uri(new File(dir, name)));
        assertEquals("Decimal separator of the file", shadowOf(dialog()).getTitle().toString());
        // Cleared so that only an activity started by the separator button is seen.
        shadowOf(m).clearNextStartedActivities();
        dialog().getButton(button).performClick();
        idle();
        Intent next = shadowOf(m).getNextStartedActivity();
        // null means the button started no screen, as when an error dialog is shown instead.
        return next == null ? null : start(next);
    }

    @Test
    public void twoEquationsSaveAndLoadBack() throws Exception {
        Activity_linear m = main();
        m.findViewById(ViewIds.BTN_EQ2).performClick();
        int[] ids = {ViewIds.et_a1, ViewIds.et_b1, ViewIds.et_c1, ViewIds.et_a2, ViewIds.et_b2, ViewIds.et_c2};
        // The file uses six decimals and the header a,b,c: two unknowns plus the constant column.
        assertEquals("a,b,c\r\n2.000000,-1.500000,4.000000\r\n1.000000,3.000000,0.250000\r\n",
                save(start(shadowOf(m).getNextStartedActivity()), ids, "2 -1.5 4 1 3 0.25", ViewIds.btn_save_csv, "two"));
        Activity loaded = load(m, ViewIds.buttonSecond, "two.csv", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_eq2.class, loaded.getClass());
        // The loaded screen shows three decimals per field.
        assertEquals("2.000 -1.500 4.000 1.000 3.000 0.250", texts(loaded, ids));
    }

    @Test
    public void threeEquationsSaveAndLoadBack() throws Exception {
        Activity_linear m = main();
        m.findViewById(ViewIds.BTN_EQ3).performClick();
        int[] ids = {ViewIds.et_a11, ViewIds.et_a12, ViewIds.et_a13, ViewIds.et_b1, ViewIds.et_a21, ViewIds.et_a22,
                ViewIds.et_a23, ViewIds.et_b2, ViewIds.et_a31, ViewIds.et_a32, ViewIds.et_a33, ViewIds.et_b3};
        assertEquals("a,b,c,d\r\n1.000000,2.000000,-1.000000,3.000000\r\n0.500000,-4.000000,2.000000,-7.250000\r\n"
                + "6.000000,0.000000,1.125000,10.000000\r\n", save(start(shadowOf(m).getNextStartedActivity()), ids,
                "1 2 -1 3 0.5 -4 2 -7.25 6 0 1.125 10", ViewIds.btn_save_csv, "three.csv"));
        Activity loaded = load(m, ViewIds.buttonThird, "three.csv", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_eq3.class, loaded.getClass());
        assertEquals("1.000 2.000 -1.000 3.000 0.500 -4.000 2.000 -7.250 6.000 0.000 1.125 10.000", texts(loaded, ids));
    }

    /**
     * Reads each row's value text from a view that the adapter builds for that position.
     */
    static String rows(Activity solver) {
        ListView list = solver.findViewById(ViewIds.lv);
        String s = "";
        for (int i = 0; i < list.getCount(); i++)
            s += ((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.rowValue)).getText() + "\n";
        return s;
    }

    @Test
    public void fiveEquationsSaveAndLoadBackOnlyWhenPaid() throws Exception {
        // A 5 x 5 matrix flattened row by row plus five constants, passed in the intent, so no
        // fields are typed and ids stays empty.
        Intent in = new Intent(app, Activity_equationN_solver.class).putExtra("EquationN", 5).putExtra("HaveMatrix", true)
                .putExtra("MatrixA_Lin_withData", new double[]{2, 1, 0, 0, -1, 1, 3, 1, 0, 0, 0, 1, 4, 1, 0, 0, 0, 1, 5, 1, -1, 0, 0, 1, 6})
                .putExtra("MatrixB_withData", new double[]{3, 5.5, -2, 8, 0.75});
        Activity solver = start(in);
        String text = save(solver, new int[0], "", ViewIds.btnSave, "five");
        // Header X1 to X5 then b; the first row is the matrix's first five values followed by 3.
        assertTrue(text, text.startsWith("X1,X2,X3,X4,X5,b\r\n2.000000,1.000000,0.000000,0.000000,-1.000000,3.000000\r\n"));
        assertTrue(text, text.endsWith("\n-1.000000,0.000000,0.000000,1.000000,6.000000,0.750000\r\n"));

        // Without the Pro flag, loading five equations starts nothing and shows the upgrade
        // message.
        assertNull(load(main(), ViewIds.buttonSecond, "five.csv", AlertDialog.BUTTON_POSITIVE));
        assertEquals("Error: Systems of 4 to 9 equations need the Pro upgrade. Press OK to open the purchase page.", shown());

        // Storing true under the Pro product id in "pref" is enough for the paid check.
        app.getSharedPreferences("pref", 0).edit().putBoolean(IapCatalog.SKU_PRO, true).commit();
        Activity loaded = load(main(), ViewIds.buttonSecond, "five.csv", AlertDialog.BUTTON_POSITIVE);
        assertEquals("5 Equations Solver", loaded.getTitle().toString());
        // The reloaded solver must list the same rows as the one that saved.
        assertEquals(rows(solver), rows(loaded));
    }

    @Test
    public void malformedFilesGiveTheDimensionMessage() throws Exception {
        // A one-column file is outside the allowed 2 to 9 equations.
        Files.write(new File(dir, "one.csv").toPath(), "a\r\n1\r\n".getBytes());
        assertNull(load(main(), ViewIds.buttonSecond, "one.csv", AlertDialog.BUTTON_POSITIVE));
        assertEquals("Error: Dimension should be 2~9 !", shown());
        Files.write(new File(dir, "empty.csv").toPath(), new byte[0]);
        assertNull(load(main(), ViewIds.buttonSecond, "empty.csv", AlertDialog.BUTTON_POSITIVE));
        // An empty file gives the same message, but under the app's title instead of "Error".
        assertEquals("Linear Equation: Dimension should be 2~9 !", shown());
    }

    @Test
    public void saveRefusesEmptyNameAndUnmountedStorage() throws Exception {
        Activity eq2 = Robolectric.buildActivity(Activity_eq2.class, new Intent().putExtra("HaveMatrix", false)).setup().get();
        eq2.findViewById(ViewIds.btn_save_csv).performClick();
        Intent request = shadowOf(eq2).getNextStartedActivityForResult().intent;
        Activity fm = start(request);
        ((EditText) fm.findViewById(ViewIds.FILE_NAME)).setText(" ");
        // A single space counts as no name: Save shows a dialog and the file screen stays open.
        fm.findViewById(ViewIds.FILE_SAVE).performClick();
        idle();
        assertEquals("Linear Equation: Enter a file name.", shown());
        assertFalse(fm.isFinishing());

        // With storage unmounted, the result is delivered directly with a FILENAME extra, skipping
        // the file screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(eq2).clearNextStartedActivities();
        File file = new File(dir, "x.csv");
        shadowOf(eq2).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("FILENAME", file.getPath()));
        idle();
        assertEquals("External storage is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals("Linear Equation: The CSV file was not written.", shown());
        assertFalse(file.exists());
        // After the failed write there is no file and no share chooser.
        assertNull(shadowOf(eq2).getNextStartedActivity());
    }

    @Test
    public void loadFailsOrIsCancelled() throws Exception {
        Activity_linear m = main();
        m.findViewById(ViewIds.BTN_SOLVE_CSV).performClick();
        idle();
        shadowOf(m).clearNextStartedActivities();
        // Cancelling the first dialog starts no picker.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(m).getNextStartedActivity());

        pick(m, ViewIds.buttonSecond, uri(new File(dir, "missing.csv")));
        // A Uri to a file that does not exist fails at load time, before any separator dialog.
        assertEquals("Error: The file could not be loaded.", shown());

        Files.write(new File(dir, "ok.csv").toPath(), "a,b,c\r\n1,0,1\r\n0,1,2\r\n".getBytes());
        // The separator dialog's negative button closes it and opens no solver.
        assertNull(load(m, ViewIds.buttonSecond, "ok.csv", AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog().isShowing());
    }
}
