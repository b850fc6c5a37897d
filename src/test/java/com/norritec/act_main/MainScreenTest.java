/*
 * Drives the main screen under Robolectric and checks what it shows and starts: the locked Pro
 * sizes, the two-equation solver, the CSV dialog, the menu targets, the back-key exit dialog, the
 * rate prompt and the storage permission flow. Each test builds the activity through start(). It
 * clicks views or dialog buttons through click() and press(), which idle the main looper so posted
 * work runs before the asserts. It reads started intents through next(). setUp records the Play
 * Store as installer before any activity is built, so the main screen's install check lets the
 * solver buttons through.
 */
package com.norritec.act_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.norritec.act_about.Activity_about_main;
import com.norritec.act_decimal_place.Activity_decimal_place;
import com.norritec.act_main.eq2.Activity_eq2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.util.AppUtils;
import app.util.RatePrefs;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The installer record must exist before start() builds the activity; SecurityCheckTest
        // shows that without it the two-equation button raises an error dialog instead of opening
        // the solver.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
    }

    /**
     * Builds and resumes the activity, then pops its first started intent so that later next()
     * calls see only what the test itself triggers.
     */
    Activity_linear start() {
        Activity_linear a = Robolectric.buildActivity(Activity_linear.class).setup().get();
        shadowOf(a).getNextStartedActivity();   // the permission request
        return a;
    }

    /**
     * Clicks one of the dialog's buttons (BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL) and
     * idles the main looper so handlers posted by the click have run before the caller asserts.
     */
    static void press(AlertDialog dlg, int which) {
        dlg.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(Activity_linear a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and maps it to a class for assertEquals: null when nothing was
     * started, Intent.class as a marker for an implicit intent with no component, otherwise the
     * target activity's class.
     */
    Class<?> next(Activity_linear a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : (i.getComponent() == null ? Intent.class : classOf(i));
    }

    /**
     * Loads the class named by the intent's component; an unknown name fails the test through an
     * AssertionError instead of a checked exception.
     */
    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unpaidMainScreen() {
        Activity_linear a = start();
        assertEquals("Linear Equation 1.0", a.getTitle().toString());
        assertEquals("2 Equations", ((Button) a.findViewById(ViewIds.BTN_EQ2)).getText().toString());
        assertEquals("9 Equations\n( Pro )", ((Button) a.findViewById(ViewIds.BTN_EQ9)).getText().toString());

        // Without the purchase, a Pro size only shows the upgrade dialog; the About screen is
        // started only once OK is pressed.
        click(a, ViewIds.BTN_EQ5);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Systems of 4 to 9 equations need the Pro upgrade. Press OK to open the purchase page.", shadowOf(dlg).getMessage().toString());
        assertNull(next(a));
        press(dlg, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_about_main.class, next(a));

        click(a, ViewIds.BTN_EQ2);
        Intent eq2 = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_eq2.class, classOf(eq2));
        // The size travels as the EquationN extra, and the default 0 would show that it was
        // missing.
        assertEquals(2, eq2.getIntExtra("EquationN", 0));
        click(a, ViewIds.BTN_SOLVE_CSV);
        assertEquals("Solve from a CSV file", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        shadowOf(a).clickMenuItem(ViewIds.MENU_ABOUT);
        assertEquals(Activity_about_main.class, next(a));
        shadowOf(a).clickMenuItem(ViewIds.MENU_DECIMAL);
        assertEquals(Activity_decimal_place.class, next(a));
    }

    @Test
    public void backShowsExitDialog() {
        Activity_linear a = start();
        // Each back press opens a fresh exit dialog: the negative button keeps the activity, the
        // neutral button opens the store page and marks rating done, and the positive button
        // finishes the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the app?", shadowOf(dlg).getMessage().toString());
        press(dlg, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.norritec.linearequation", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(RatePrefs.isRateAppDone(a));

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateDialogOnEveryThirdLaunchUntilRated() {
        // Two direct checks before start() stay false, so the prompt appears on the launch that
        // start() makes.
        assertFalse(AppUtils.shouldShowRateDialog(app));
        assertFalse(AppUtils.shouldShowRateDialog(app));
        start();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you like this app, please rate it.", shadowOf(dlg).getMessage().toString());
        press(dlg, AlertDialog.BUTTON_NEGATIVE);   // Later
        // After Later the stored launch count reads 4 and the next two checks stay false, so the
        // prompt does not return at once.
        assertEquals(4, RatePrefs.getLaunchCount(app));
        assertFalse(AppUtils.shouldShowRateDialog(app));
        assertFalse(AppUtils.shouldShowRateDialog(app));

        // offline on the sixth launch: no dialog, and the count waits for a launch with a network
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the check returns false and the count holds at 6; restoring the
        // saved NetworkInfo lets the next check return true.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtils.shouldShowRateDialog(app));
        assertEquals(6, RatePrefs.getLaunchCount(app));
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(AppUtils.shouldShowRateDialog(app));

        // Pressing the rate button on the dialog kept from start() records the rating, after which
        // the check stays false.
        press(dlg, AlertDialog.BUTTON_POSITIVE);   // rate
        assertTrue(RatePrefs.isRateAppDone(app));
        assertFalse(AppUtils.shouldShowRateDialog(app));
    }

    @Test
    public void storagePermissionAskedAtStart() {
        // External storage reports as mounted so that the granted branch has a storage directory
        // to create the folder in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity_linear a = start();
        assertEquals(a.permissionRequestCode, shadowOf(a).getLastRequestedPermission().requestCode);
        File folder = new File(Environment.getExternalStorageDirectory(), "Linear_Equations");
        assertFalse(folder.exists());
        // A granted result creates the Linear_Equations directory that did not exist before.
        a.onRequestPermissionsResult(a.permissionRequestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(folder.isDirectory());

        // A denial while the system still offers a rationale shows the explanation message; a
        // denial without a rationale shows a dialog whose positive button reads Settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(a.permissionRequestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage access is needed to save and load CSV files.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        a.onRequestPermissionsResult(a.permissionRequestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // With the permission already granted, a freshly built activity requests nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_linear granted = start();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
