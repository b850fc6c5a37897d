/*
 * Covers the solvers for 4 to 9 equations: the purchase gate on the main screen, the size-4
 * example with its result screen, entering a 5-equation system row by row through the row editor,
 * and the editor's handling of focus, constants and decimal places. pay() records the Pro purchase
 * through the About screen and rebuilds the main activity, which each test on these sizes calls
 * before opening a solver. rows() reads the solver's list as "title: value" pairs. decimals()
 * drives the decimal-places screen and hands its result back, in the same way that
 * SmallSolversTest.constant() does for constants.
 */
package com.norritec.act_main.eqn;

import static com.norritec.act_main.eq2.SmallSolversTest.constant;
import static com.norritec.act_main.eq2.SmallSolversTest.next;
import static com.norritec.act_main.eq2.SmallSolversTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreStandIn;
import com.norritec.Data_Model.MatrixData;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.act_main.Activity_linear;
import com.norritec.act_main.Activity_showResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import purchase.IapCatalog;
import res.ViewIds;

/** Sizes 4 to 9, the row editor and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class EquationNTest {
    Activity_linear main;
    /**
     * Index n - 4 holds the button for size n.
     */
    int[] btn = {ViewIds.BTN_EQ4, ViewIds.BTN_EQ5, ViewIds.BTN_EQ6, ViewIds.BTN_EQ7, ViewIds.BTN_EQ8, ViewIds.BTN_EQ9};
    /**
     * One editor cell per unknown in the row editor; only the first N are shown.
     */
    int[] cells = {ViewIds.etA, ViewIds.etB, ViewIds.etC, ViewIds.etD, ViewIds.etE, ViewIds.etF, ViewIds.etG, ViewIds.etH, ViewIds.etI};

    @Before
    public void setUp() {
        StoreStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        main = Robolectric.buildActivity(Activity_linear.class).setup().get();
    }

    /** The store holds the purchase; the About screen, opened from the main menu, records it. */
    void pay() {
        StoreStandIn.addOwnedPurchase(IapCatalog.SKU_PRO, Purchase.PurchaseState.PURCHASED);
        shadowOf(main).clickMenuItem(ViewIds.MENU_ABOUT);
        assertEquals("About", next(main, Activity_about_main.class).getTitle().toString());
        // The 600 ms idle lets the About screen finish asking the store and record the purchase;
        // main is then rebuilt so that it reads the paid state when it is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main = Robolectric.buildActivity(Activity_linear.class).setup().get();
    }

    static String rows(Activity solver) {
        // The list must be populated before getChildAt returns row views; each row adds "title:
        // value|".
        ListView lv = solver.findViewById(ViewIds.lv);
        shadowOf(lv).populateItems();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++)
            sb.append(text(lv.getChildAt(i), ViewIds.rowTitle)).append(": ").append(text(lv.getChildAt(i), ViewIds.rowValue)).append("|");
        return sb.toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the window's decor view, reusing the View overload.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Picks a number of decimal places on the screen the activity opens through its menu. */
    public static void decimals(Activity a, int menuId, int places) {
        shadowOf(a).clickMenuItem(menuId);
        // Peeked so that next() can still consume it and the result can be routed back to a.
        Intent req = shadowOf(a).peekNextStartedActivity();
        // The spinner position is taken as the number of places.
        Activity_decimal_place d = next(a, Activity_decimal_place.class);
        ((Spinner) d.findViewById(ViewIds.DECIMAL_SPINNER)).setSelection(places);
        shadowOf(d).clickMenuItem(ViewIds.MENU_SAVE);
        shadowOf(a).receiveResult(req, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    @Test
    public void sizesFourToNineNeedThePurchase() {
        for (int b : btn) {
            main.findViewById(b).performClick();
            // Each size button is blocked with the purchase message and starts nothing.
            assertEquals(main.getString(res.StringIds.PURCHASE_REQUIRED), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        pay();
        for (int n = 4; n <= 9; n++) {
            main.findViewById(btn[n - 4]).performClick();
            Activity s = next(main, Activity_equationN_solver.class);
            assertEquals(n + " Equations Solver", s.getTitle().toString());
            // Splitting with limit -1 keeps trailing pieces, so length - 1 counts the (empty)
            // markers: n for sizes 5 to 9, and none for size 4, whose rows hold the example.
            assertEquals(n == 4 ? 0 : n, rows(s).split("\\(empty\\)", -1).length - 1); // size 4 has its example
        }
    }

    @Test
    public void sizeFourExample() {
        pay();
        main.findViewById(ViewIds.BTN_EQ4).performClick();
        Activity_equationN_solver s = next(main, Activity_equationN_solver.class);
        assertEquals("a11 X1 + a12 X2 + ... + a14 X4 = b1\r\n  :                                :\r\na41 X1 + a42 X2 + ... + a44 X4 = b4",
                text(s, ViewIds.tvMat_header));
        String rs = rows(s);
        assertTrue(rs, rs.startsWith("Row 1: 3.000 X1+ 4.000 X2+ 1.000 X3- 2.100 X4 = -3.720\r\n|Row 2: -1.000 X1"));
        decimals(s, ViewIds.decimal, 1);
        assertTrue(rows(s).contains("|Row 4: 2.0 X1+ 3.0 X2+ 5.0 X3- 4.0 X4 = -19.3\r\n|"));
        shadowOf(s).clickMenuItem(ViewIds.about);
        next(s, Activity_about_main.class);

        s.findViewById(ViewIds.btnCalculate).performClick();
        Activity_showResult r = next(s, Activity_showResult.class);
        assertEquals("Result", r.getTitle().toString());
        assertTrue(text(r, ViewIds.tv_formula).startsWith("3.0 X1+ 4.0 X2+ 1.0 X3- 2.1 X4 = -3.7\r\n"));
        // The result screen opens at the one place chosen on the solver and shows X = (1, 0.5, -2,
        // 3.2); nine places then widens every value.
        assertEquals("X1 = 1.0\r\nX2 = 0.5\r\nX3 = -2.0\r\nX4 = 3.2\r\n", text(r, ViewIds.tv_solution));
        decimals(r, ViewIds.menu_decimal_place, 9);
        assertEquals("X1 = 1.000000000\r\nX2 = 0.500000000\r\nX3 = -2.000000000\r\nX4 = 3.200000000\r\n", text(r, ViewIds.tv_solution));
        shadowOf(r).clickMenuItem(ViewIds.menu_about);
        next(r, Activity_about_main.class);
    }

    @Test
    public void sizeFiveThroughTheRowEditor() {
        pay();
        main.findViewById(ViewIds.BTN_EQ5).performClick();
        Activity_equationN_solver s = next(main, Activity_equationN_solver.class);
        // Solution X = (1, -1, 2, 0, 3); zero cells are left blank.
        String[][] sys = {{"2", "1", "", "", "1", "4"}, {"1", "3", "-1", "", "", "-4"}, {"", "1", "4", "1", "", "7"},
                {"", "", "1", "5", "2", "8"}, {"1", "", "", "2", "6", "19"}};
        // For each row: tap it, fill it in Activity_equationN_coe, press back, and hand the
        // editor's result to the solver.
        for (int i = 0; i < 5; i++) {
            // Populates the list so that performItemClick has a row view to click.
            rows(s);
            shadowOf((ListView) s.findViewById(ViewIds.lv)).performItemClick(i);
            Intent req = shadowOf(s).peekNextStartedActivity();
            Activity_equationN_coe e = next(s, Activity_equationN_coe.class);
            assertEquals("Equations Solver " + (i + 1) + " / 5", e.getTitle().toString());
            for (int c = 0; c < 9; c++) {
                // For N = 5 exactly five coefficient cells are visible, and each is blank for a
                // row not yet set.
                assertEquals(c < 5 ? View.VISIBLE : View.GONE, e.findViewById(cells[c]).getVisibility());
                assertEquals("", text(e, cells[c]));
            }
            // Blank entries are skipped; the solver later shows them as 0.000.
            for (int c = 0; c < 6; c++)
                if (!sys[i][c].isEmpty()) type(e, c < 5 ? cells[c] : ViewIds.etConstant, sys[i][c]);
            // Back returns the edited row as the editor's result.
            e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(s).receiveResult(req, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        }
        // Check with X = (1, -1, 2, 0, 3): row 1 gives 2 - 1 + 3 = 4, and row 5 gives 1 + 0 + 18 =
        // 19.
        String rs = rows(s);
        assertTrue(rs, rs.endsWith("|Row 5: 1.000 X1+ 0.000 X2+ 0.000 X3+ 2.000 X4+ 6.000 X5 = 19.000\r\n|"));
        s.findViewById(ViewIds.btnCalculate).performClick();
        Activity_showResult r = next(s, Activity_showResult.class);
        assertEquals("X1 = 1.000\r\nX2 = -1.000\r\nX3 = 2.000\r\nX4 = 0.000\r\nX5 = 3.000\r\n", text(r, ViewIds.tv_solution));
    }

    @Test
    public void rowEditorKeepsTheFocusedCellAndTakesConstants() {
        // MatrixData(3) holds 9 coefficients row-major and 3 constants; index 4 is row 1, column
        // 1, and the editor opens on RowIndex 1, so it shows 0, 2, 0 and the constant 5.
        MatrixData m = new MatrixData(3);
        m.coefficients[4] = 2;
        m.constants[1] = 5;
        Intent it = new Intent(main, Activity_equationN_coe.class).putExtra("EquationN", 3).putExtra("RowIndex", 1).putExtra("Mat", m);
        Activity_equationN_coe e = Robolectric.buildActivity(Activity_equationN_coe.class, it).setup().get();
        assertEquals("0.000 2.000 0.000 5.000", text(e, ViewIds.etA) + " " + text(e, ViewIds.etB) + " " + text(e, ViewIds.etC) + " " + text(e, ViewIds.etConstant));
        assertEquals(View.GONE, e.findViewById(ViewIds.lay_d).getVisibility()); // cells beyond N hidden

        e.findViewById(ViewIds.etC).requestFocus();
        // Row 6 of the constants list is e; the field shows 2.718 but the exact value is kept.
        constant(e, ViewIds.constant, 6); // e
        assertEquals("2.718", text(e, ViewIds.etC));

        type(e, ViewIds.etA, "-3");          // e keeps its exact value as the focus moves on
        type(e, ViewIds.etB, "8");
        decimals(e, ViewIds.decimal, 1);      // etB still focused while the places are chosen
        // One place only redraws: etB shows 8.0 while the stored value stays 8.
        assertEquals("8.0", text(e, ViewIds.etB));
        e.findViewById(ViewIds.etConstant).requestFocus();
        constant(e, ViewIds.constant, 0);     // π, still focused when back is pressed
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        MatrixData out = shadowOf(e).getResultIntent().getParcelableExtra("Mat");
        // Only row 1, indices 3 to 5, changes to -3, 8 and exactly e; constant 1 is exactly π,
        // although the field showed it rounded.
        assertArrayEquals(new double[]{0, 0, 0, -3, 8, Math.E, 0, 0, 0}, out.coefficients, 0);
        assertArrayEquals(new double[]{0, Math.PI, 0}, out.constants, 0);
    }
}
