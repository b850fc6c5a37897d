/*
 * Checks the main screen's install-source check on the two-equation button. start() builds the
 * activity with no installer recorded and pins the activity's random source so that the click runs
 * the check. clickEq2() clicks, idles the looper and returns the newest dialog. With no installer
 * the click shows an Error dialog whose OK sends a JSON report by mail and whose negative button
 * finishes the activity; with the Play Store installer it opens the solver.
 */
package com.norritec.act_main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norritec.act_main.eq2.Activity_eq2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
    Activity_linear act;

    @Before
    public void start() {
        act = Robolectric.buildActivity(Activity_linear.class).setup().get();
        shadowOf(act).clearNextStartedActivities(); // the storage permission request
        // nextInt returns 1 whatever the bound, so every click takes the branch that runs the
        // check.
        act.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1; // the check's turn
            }
        };
    }

    /**
     * Returns the latest dialog even when this click showed none, so a caller can compare it with
     * the one seen before.
     */
    AlertDialog clickEq2() {
        act.btnEq2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void noInstallerShowsErrorDialogWhoseOkMailsReportAndExitCloses() throws Exception {
        AlertDialog dlg = clickEq2();
        assertTrue(dlg.isShowing());
        assertEquals("Error", shadowOf(dlg).getTitle().toString());
        assertEquals("ERR:101", ((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(act).getNextStartedActivity());

        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK wraps a SENDTO mail intent in a chooser; the subject starts with the app title and
        // version, and the body is JSON whose "Info " object, key spelled with its trailing space,
        // carries error code 101.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Linear Equation 1.0 ("));
        JSONObject info = new JSONObject(mail.getStringExtra(Intent.EXTRA_TEXT)).getJSONObject("Info ");
        assertEquals(101, info.getInt("Error code "));
        assertFalse(act.isFinishing());

        // A second click shows a new error dialog; its negative button finishes the activity
        // without starting anything.
        clickEq2().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void installedByGooglePlayOpensSolver() {
        shadowOf(act.getPackageManager()).setInstallSourceInfo(act.getPackageName(), "com.android.vending", "com.android.vending");
        // With the installer set, the click leaves the latest dialog unchanged and starts
        // Activity_eq2 for size 2.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(before, clickEq2());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Activity_eq2.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("EquationN", 0));
    }
}
