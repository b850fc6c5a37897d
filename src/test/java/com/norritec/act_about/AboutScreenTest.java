/*
 * Robolectric tests that drive the About screen as a user would, through list items, buttons and
 * menu items, and check what each one starts or shows. The buy, restore and offline tests also
 * check the paid flag that PurchaseChecker reads. StoreStandIn is reset before each test, then
 * given the listed products, owned purchases and flow outcome that the test needs. Helpers click a
 * view, let the main looper run for 600 ms, and return the next activity the screen started, so
 * each click's effect is read right after it.
 */
package com.norritec.act_about;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreStandIn;
import com.norritec.act_main.Activity_linear;
import com.norritec.act_main.eqn.Activity_equationN_solver;
import com.norritec.linearequation.Myapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppUtils;
import app.util.LocaleUtils;
import app.util.RatePrefs;
import common.PurchaseChecker;
import purchase.IapCatalog;
import res.ViewIds;

/** The About screen's jobs, as a user runs them, and the purchase-state rules behind the buy. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The Pro product id used for listing, owning and buying in these tests.
     */
    String sku = IapCatalog.SKU_PRO;

    @Before
    public void setUp() {
        // Each test starts from a reset StoreStandIn and adds only the products and purchases it
        // needs.
        StoreStandIn.reset();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed by Google Play, so the main screen's security check lets the solvers open.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
    }

    static void idle() {
        // idleFor also runs tasks posted with delays of up to 600 ms, which a plain idle of the
        // paused looper would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static Activity_about_main about(Intent i) {
        Activity_about_main a = Robolectric.buildActivity(Activity_about_main.class, i).setup().get();
        idle();
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks list row pos; getNextStartedActivity removes and returns the oldest unread started
     * intent, or null if nothing was started.
     */
    static Intent item(Activity_about_main a, int pos) {
        ((ListView) a.findViewById(ViewIds.listView_feature)).performItemClick(null, pos, pos);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    boolean paid() {
        return PurchaseChecker.isPaid((Myapp) app);
    }

    @Test
    public void opensFromMainMenuWithVersionStatusListAndBuyButton() {
        Activity_linear main = Robolectric.buildActivity(Activity_linear.class).setup().get();
        // The main menu's About item; its started intent builds the About screen, so the menu
        // wiring is covered too.
        shadowOf(main).clickMenuItem(ViewIds.MENU_ABOUT);
        Activity_about_main a = about(shadowOf(main).getNextStartedActivity());
        assertEquals("About", a.getTitle().toString());
        assertEquals("v 1.0", text(a, ViewIds.tv_version));
        assertEquals("Status: Not purchased", text(a, ViewIds.textView_status));
        ListView list = a.findViewById(ViewIds.listView_feature);
        String titles = "";
        for (int i = 0; i < list.getCount(); i++) titles += ((aboutlist.AboutItem) list.getItemAtPosition(i)).title + ";";
        // This order is what the item(a, pos) calls rely on: 0 Help, 1 Language, 2 Rate, 3 E-mail.
        assertEquals("Help;Language;Rate this app;E-mail;", titles);
        // The button reads "Buy" with no product listed; once a product is listed it shows the
        // price instead.
        assertEquals("Buy", text(a, ViewIds.button_buy));
        assertTrue(a.findViewById(ViewIds.imageButton_support).isShown());
    }

    @Test
    public void helpShowsTheLanguagesPageFromAssets() throws Exception {
        Intent help = item(about(null), 0);
        Activity_webview w = Robolectric.buildActivity(Activity_webview.class, help).setup().get();
        assertEquals("Help", w.getTitle().toString());
        // With no language stored, row 0's page loads.
        assertEquals("file:///android_asset/features_en.htm", shadowOf((WebView) w.findViewById(ViewIds.webview1)).getLastLoadedUrl());
        // Each of the nine language codes needs a help asset; open throws IOException for a
        // missing one, which fails the test.
        for (int i = 0; i < 9; i++) app.getAssets().open("features_" + LocaleUtils.getLanguageCode(i) + ".htm").close();
    }

    @Test
    public void languageChoiceIsCheckedStoredAndPicksTheHelpPage() {
        Activity_about_main a = about(null);
        item(a, 1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Nine rows, with row 0 checked before any choice is stored.
        assertEquals(9, d.getListView().getCount());
        assertEquals(0, d.getListView().getCheckedItemPosition());
        // Tapping row 2 stores 2 and closes the dialog; the help item then asks for that
        // language's page, and the dialog reopens with row 2 checked.
        shadowOf(d).clickOnItem(2);
        assertFalse(d.isShowing());
        assertEquals("features_fr.htm", item(a, 0).getStringExtra(Activity_webview.EXTRA_HTML_FILE));
        item(a, 1);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void rateOpensStorePageOrWebPageAndStopsTheRateDialog() {
        Activity_about_main a = about(null);
        Intent rate = item(a, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        // Opening the rate page also marks rating as done.
        assertTrue(RatePrefs.isRateAppDone(app));
        // No store app answers: the web page opens.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), item(a, 2).getData());
        RatePrefs.setLaunchCount(app, 3); // the launch that would ask
        // Because rating is marked done, the prompt stays off even on that launch.
        assertFalse(AppUtils.shouldShowRateDialog(app));
    }

    @Test
    public void emailAndSupportOpenAChooserToSupportOrSayNoClient() {
        Activity_about_main a = about(null);
        // The E-mail item and the support button must build the same chooser.
        for (Intent chooser : new Intent[]{item(a, 3), click(a, ViewIds.imageButton_support)}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("mailto:", mail.getDataString());
            assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // The subject starts with the app name and version, followed by a parenthesised part.
            assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Linear Equation 1.0 ("));
        }
        // Now nothing resolves the chooser, so the screen shows a toast instead of starting it.
        shadowOf(app).checkActivities(true);
        item(a, 3);
        assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyFromMainScreenUnlocksSizesFourToNine() {
        Activity_linear main = Robolectric.buildActivity(Activity_linear.class).setup().get();
        // Before purchase, the larger sizes carry the Pro label.
        assertEquals("5 Equations\n( Pro )", text(main, ViewIds.BTN_EQ5));
        StoreStandIn.listProduct(sku, "$1.99");
        shadowOf(main).clickMenuItem(ViewIds.MENU_ABOUT);
        Activity_about_main a = about(shadowOf(main).getNextStartedActivity());
        assertEquals("$1.99", text(a, ViewIds.button_buy));
        click(a, ViewIds.button_buy); // the user cancels
        assertEquals("Status: Not purchased", text(a, ViewIds.textView_status));
        assertFalse(paid());
        // completeNextFlow makes the next purchase flow succeed, so the second Buy click buys.
        StoreStandIn.completeNextFlow();
        click(a, ViewIds.button_buy);
        assertEquals("Status: Purchased", text(a, ViewIds.textView_status));
        // Once bought, the buy row is hidden rather than removed.
        assertEquals(View.INVISIBLE, a.findViewById(ViewIds.ll_buy).getVisibility());
        assertTrue(paid());
        a.finish(); // back to the main screen; some clicks run its security check (a Play install)
        // Repeated clicks cover the main screen's paths with and without the check; each one must
        // open the solver for 5 equations.
        for (int i = 0; i < 4; i++) {
            Intent solver = click(main, ViewIds.BTN_EQ5);
            assertEquals(Activity_equationN_solver.class.getName(), solver.getComponent().getClassName());
            assertEquals(5, solver.getIntExtra("EquationN", 0));
        }
        // A freshly built main screen must show sizes 4 to 9 without the Pro label.
        main = Robolectric.buildActivity(Activity_linear.class).setup().get();
        for (int id : new int[]{ViewIds.BTN_EQ4, ViewIds.BTN_EQ5, ViewIds.BTN_EQ6, ViewIds.BTN_EQ7, ViewIds.BTN_EQ8, ViewIds.BTN_EQ9})
            assertFalse(text(main, id).contains("Pro"));
    }

    @Test
    public void restoreRereadsOwnedPurchases() {
        Activity_about_main a = about(null);
        // Added after the screen opened, so only the restore item can pick it up.
        StoreStandIn.addOwnedPurchase(sku, Purchase.PurchaseState.PURCHASED);
        shadowOf(a).clickMenuItem(ViewIds.action_restore);
        idle();
        assertEquals("Status: Purchased", text(a, ViewIds.textView_status));
        assertTrue(paid());
    }

    @Test
    public void offlineRestoreAndBuySayNoInternet() {
        StoreStandIn.listProduct(sku, "$1.99");
        StoreStandIn.completeNextFlow();
        Activity_about_main a = about(null);
        // Added after opening, so only restore or buy could apply it.
        StoreStandIn.addOwnedPurchase(sku, Purchase.PurchaseState.PURCHASED);
        // A null active network makes both actions report no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(a).clickMenuItem(ViewIds.action_restore);
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(d).getTitle().toString());
        assertEquals("No internet connection.", shadowOf(d).getMessage().toString());
        // The positive button closes the first error before the buy attempt.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(a, ViewIds.button_buy);
        // The first argument is evaluated before the assignment, so this compares the old dialog
        // with the newly shown one.
        assertNotSame(d, d = ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No internet connection.", shadowOf(d).getMessage().toString());
        // Offline, neither the owned purchase nor the ready purchase flow was applied.
        assertEquals("Status: Not purchased", text(a, ViewIds.textView_status));
        assertFalse(paid());
    }

    @Test
    public void pendingOrForeignPurchasesAreIgnoredAndClearAStoredPurchase() {
        // The first open finds the purchased Pro product and stores the paid flag.
        StoreStandIn.addOwnedPurchase(sku, Purchase.PurchaseState.PURCHASED);
        about(null);
        assertTrue(paid());
        StoreStandIn.reset();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A pending Pro purchase and a purchased other product: neither counts, and the paid flag
        // stored by the first open is cleared.
        StoreStandIn.addOwnedPurchase(sku, Purchase.PurchaseState.PENDING);
        StoreStandIn.addOwnedPurchase("other_product", Purchase.PurchaseState.PURCHASED);
        Activity_about_main a = about(null);
        assertEquals("Status: Not purchased", text(a, ViewIds.textView_status));
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.ll_buy).getVisibility());
        assertFalse(paid());
    }
}
