/*
 * Opens the 2- and 3-equation solvers from the main screen, fills their fields, presses Calculate
 * and checks the dialog text, then covers singular systems, the Constants picker and the
 * decimal-places screen. The static helpers next(), type() and constant() are shared with
 * EquationNTest. next() consumes the next started intent and builds that activity from it;
 * constant() peeks the request first so the picker's result can be handed back with receiveResult.
 * Several checks hinge on the focused field, because a picked constant lands in it and a
 * still-focused field keeps its typed value through a change of decimal places.
 */
package com.norritec.act_main.eq2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.StoreStandIn;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_constant.Activity_constant;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.act_main.Activity_linear;
import com.norritec.act_main.eqn.Activity_equationN_solver;
import com.norritec.act_main.eqn.EquationNTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import res.ViewIds;

/** The 2 and 3 equation forms, run from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallSolversTest {
    Activity_linear main;

    @Before
    public void setUp() {
        StoreStandIn.reset(); // the About screen asks the store
        Application app = RuntimeEnvironment.getApplication();
        // Installed by Google Play, so the main screen's security check lets the solvers open.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        main = Robolectric.buildActivity(Activity_linear.class).setup().get();
    }

    /**
     * Builds the activity from the very intent that was started, so its extras reach onCreate just
     * as in the app.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    /** Taps a field and types into it; the field keeps the focus. */
    public static void type(Activity a, int id, String text) {
        // Focus comes first so the activity treats this field as the current one, which the
        // constant picker and the decimal-places screen act on.
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses Calculate and returns the dialog's title and message. */
    static String calculate(Activity a) {
        // Calculate reports in an AlertDialog; title and message are joined with | so that one
        // string can be asserted.
        a.findViewById(ViewIds.btn_calculate).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
    }

    <T extends Activity> T press(int button, Class<T> cls) {
        main.findViewById(button).performClick();
        return next(main, cls);
    }

    @Test
    public void twoEquations() {
        Activity_eq2 eq = press(ViewIds.BTN_EQ2, Activity_eq2.class);
        assertEquals("2 Equations", eq.getTitle().toString());
        // The preloaded example is 3x + 4y = 18, -x - 2y = -8 at three places, solved by x = 2, y
        // = 3 (6 + 12 = 18, -2 - 6 = -8).
        assertEquals("4.000", text(eq, ViewIds.et_b1));
        assertEquals("-8.000", text(eq, ViewIds.et_c2));
        String r = calculate(eq);
        assertTrue(r, r.startsWith("Result|3.000 x + 4.000 y  = 18.000\r\n-1.000 x - 2.000 y  = -8.000"));
        assertTrue(r, r.endsWith("x = 2.000\r\ny = 3.000\r\n"));

        // 4x + (empty) y = -8, x + 2y = 5; the last field still has focus when Calculate is pressed.
        type(eq, ViewIds.et_a1, "4");
        type(eq, ViewIds.et_b1, "");
        type(eq, ViewIds.et_c1, "-8");
        type(eq, ViewIds.et_a2, "1");
        type(eq, ViewIds.et_b2, "2");
        type(eq, ViewIds.et_c2, "5");
        // The blank b1 counts as 0, so 4x = -8 gives x = -2, and x + 2y = 5 then gives y = 3.5.
        assertTrue(calculate(eq).endsWith("x = -2.000\r\ny = 3.500\r\n"));
    }

    @Test
    public void threeEquations() {
        Activity_eq3 eq = press(ViewIds.BTN_EQ3, Activity_eq3.class);
        assertEquals("3 Equations", eq.getTitle().toString());
        assertEquals("1.400", text(eq, ViewIds.et_b1));
        // 2x + y - z = -3, x + 3y + 2z = 1, 3x - y + 4z = 17
        int[] ids = {ViewIds.et_a11, ViewIds.et_a12, ViewIds.et_a13, ViewIds.et_b1, ViewIds.et_a21, ViewIds.et_a22,
                ViewIds.et_a23, ViewIds.et_b2, ViewIds.et_a31, ViewIds.et_a32, ViewIds.et_a33, ViewIds.et_b3};
        // ids and v run row by row, three coefficients then the constant; check with x = 1, y =
        // -2, z = 3: 2 - 2 - 3 = -3, 1 - 6 + 6 = 1, 3 + 2 + 12 = 17.
        String[] v = {"2", "1", "-1", "-3", "1", "3", "2", "1", "3", "-1", "4", "17"};
        for (int i = 0; i < ids.length; i++) type(eq, ids[i], v[i]);
        String r = calculate(eq);
        assertTrue(r, r.contains("3.000 x - 1.000 y + 4.000 z  = 17.000"));
        assertTrue(r, r.endsWith("x = 1.000\r\ny = -2.000\r\nz = 3.000\r\n"));
    }

    @Test
    public void singularSystems() {
        String msg = "Error|No unique solution: the matrix is singular.";
        // Rows 1, 2 and 2, 4 are proportional, so the determinant 1*4 - 2*2 is 0.
        Activity_eq2 eq2 = press(ViewIds.BTN_EQ2, Activity_eq2.class);
        type(eq2, ViewIds.et_a1, "1");
        type(eq2, ViewIds.et_b1, "2");
        type(eq2, ViewIds.et_a2, "2");
        type(eq2, ViewIds.et_b2, "4");
        assertEquals(msg, calculate(eq2));

        Activity_eq3 eq3 = press(ViewIds.BTN_EQ3, Activity_eq3.class);
        type(eq3, ViewIds.et_a33, "3"); // row 3 = row 1 + row 2
        type(eq3, ViewIds.et_a31, "2");
        type(eq3, ViewIds.et_a32, "7");
        assertEquals(msg, calculate(eq3));

        // The n-solver is built directly from row-major data; the fourth column is all zeros, so
        // the 4x4 matrix is singular, and the error shows in a dialog titled Matrix without
        // starting the result screen.
        Intent it = new Intent(main, Activity_equationN_solver.class).putExtra("EquationN", 4).putExtra("HaveMatrix", true)
                .putExtra("MatrixA_Lin_withData", new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0})
                .putExtra("MatrixB_withData", new double[]{1, 2, 3, 4});
        Activity n = Robolectric.buildActivity(Activity_equationN_solver.class, it).setup().get();
        assertEquals("Matrix|No unique solution: the matrix is singular.", calculate(n));
        assertNull(shadowOf(n).getNextStartedActivity());
    }

    /** Opens Constants from the activity's menu, taps a row and hands the result back. */
    public static void constant(Activity a, int menuId, int row) {
        shadowOf(a).clickMenuItem(menuId);
        // Peek rather than pop: next() consumes the same intent, and req is kept to route the
        // picker's result back to a.
        Intent req = shadowOf(a).peekNextStartedActivity();
        Activity_constant c = next(a, Activity_constant.class);
        ListView list = c.findViewById(ViewIds.CONSTANT_LIST);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(row);
        // Robolectric does not pass the finished picker's result back on its own, so it is handed
        // to a together with the original request.
        shadowOf(a).receiveResult(req, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void constantIntoFocusedField() {
        Activity_eq2 eq = press(ViewIds.BTN_EQ2, Activity_eq2.class);
        shadowOf(eq).clickMenuItem(ViewIds.menu_constant);
        Activity_constant c = next(eq, Activity_constant.class);
        assertEquals("Constants", c.getTitle().toString());
        ListView list = c.findViewById(ViewIds.CONSTANT_LIST);
        // Twelve constants; row 11 is named ln2 and row 0 holds π, whose full value the row shows.
        assertEquals(12, list.getCount());
        shadowOf(list).populateItems();
        TextView name = list.getChildAt(11).findViewById(android.R.id.text1);
        TextView value = list.getChildAt(0).findViewById(android.R.id.text2);
        assertEquals("ln2 3.141592653589793", name.getText() + " " + value.getText());
        // Back returns nothing.
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());

        // The constant goes into whichever field holds the focus, here c2.
        eq.findViewById(ViewIds.et_c2).requestFocus();
        constant(eq, ViewIds.menu_constant, 0); // π
        assertEquals("3.142", text(eq, ViewIds.et_c2));
        // 3x + 4y = 18, -x - 2y = π: the field shows 3.142, Calculate takes π itself (3.142 gives 24.284).
        String r = calculate(eq);
        // With c2 = π: x = -π - 2y, so -3π - 2y = 18, y = -(18 + 9.42478)/2 = -13.712 and x =
        // 24.283.
        assertTrue(r, r.endsWith("= 3.142\r\n\r\nSolution\r\nx = 24.283\r\ny = -13.712\r\n"));
        eq.findViewById(ViewIds.et_a1).requestFocus();   // moving on keeps π too
        assertTrue(calculate(eq).endsWith("x = 24.283\r\ny = -13.712\r\n"));
        type(eq, ViewIds.et_c2, "1");                    // typed over, the text counts again
        // With c2 = 1: x = -1 - 2y, so -3 - 2y = 18, giving y = -10.5 and x = 20.
        assertTrue(calculate(eq).endsWith("x = 20.000\r\ny = -10.500\r\n"));

        Activity_eq3 eq3 = press(ViewIds.BTN_EQ3, Activity_eq3.class);
        eq3.findViewById(ViewIds.et_a22).requestFocus();
        constant(eq3, ViewIds.menu_constant, 8); // √2
        assertEquals("1.414", text(eq3, ViewIds.et_a22));
        // Row 8 of the list is √2; on the 3-equation screen it lands in the focused a22 and shows
        // as 1.414.
        assertTrue(calculate(eq3).contains("-1.000 x + 1.414 y + 2.000 z  = 1.100"));
    }

    @Test
    public void menusOfTheSolvers() {
        shadowOf(main).clickMenuItem(ViewIds.MENU_DECIMAL);
        Activity_decimal_place d = next(main, Activity_decimal_place.class);
        Spinner s = d.findViewById(ViewIds.DECIMAL_SPINNER);
        // The spinner position equals the number of places: 3 at the start, 1 shows 1.4, and 2
        // shows 6.00 further down.
        assertEquals(3, s.getSelectedItemPosition());
        s.setSelection(0);
        // Back discards the chosen 0 and returns RESULT_CANCELED, which is why the next visit
        // still shows 3.
        d.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());

        Activity_eq3 eq = press(ViewIds.BTN_EQ3, Activity_eq3.class);
        shadowOf(eq).clickMenuItem(ViewIds.menu_about);
        assertEquals("About", next(eq, Activity_about_main.class).getTitle().toString());
        type(eq, ViewIds.et_a11, "5"); // still focused while the places are chosen
        shadowOf(eq).clickMenuItem(ViewIds.menu_decimal_place);
        Intent req = shadowOf(eq).peekNextStartedActivity();
        d = next(eq, Activity_decimal_place.class);
        s = d.findViewById(ViewIds.DECIMAL_SPINNER);
        assertEquals(3, s.getSelectedItemPosition()); // back left it unchanged
        s.setSelection(1);
        // Save finishes the screen; once its result reaches eq, every field redraws at one place,
        // including the still-focused a11 typed as 5.
        shadowOf(d).clickMenuItem(ViewIds.MENU_SAVE);
        assertTrue(d.isFinishing());
        shadowOf(eq).receiveResult(req, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals("1.4", text(eq, ViewIds.et_b1));
        assertEquals("5.0", text(eq, ViewIds.et_a11));
        String r = calculate(eq);
        // Calculate uses the typed 5 in the first row together with the example's other values.
        assertTrue(r, r.startsWith("Result|5.0 x + 4.0 y + 1.0 z  = 1.4"));

        Activity_eq2 eq2 = press(ViewIds.BTN_EQ2, Activity_eq2.class);
        type(eq2, ViewIds.et_a1, "6");
        EquationNTest.decimals(eq2, ViewIds.menu_decimal_place, 2);
        assertEquals("6.00", text(eq2, ViewIds.et_a1));
    }
}
