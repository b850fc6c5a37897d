package market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norritec.act_about.Activity_about_main;

import app.util.RatePrefs;

/**
 * Opens the store page of this app and the purchase page.
 */
public abstract class IntentLauncher {

    /**
     * Opens this package's page in the store app, or its web page when no store app answers,
     * and records that the app was rated.
     */
    public static void openRatePage(Context ctx) {
        RatePrefs.setRateAppDone(ctx, true);
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName())));
        }
    }

    /**
     * The About screen holds the buy button.
     */
    public static void openPurchasePage(Context ctx) {
        ctx.startActivity(new Intent(ctx, Activity_about_main.class));
    }
}
