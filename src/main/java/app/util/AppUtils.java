package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public abstract class AppUtils {


    /**
     * Check if there is any connectivity
     */
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the app is not yet rated, the count is a multiple of 3, and a network is up.
     * Other counts advance by one. From the default 1, launches see 1 and 2, and the third shows
     * the dialog.
     */
    public static boolean shouldShowRateDialog(Context ctx) {
        boolean b;
        int launchCnt;
        boolean bNetConnected = isNetworkConnected(ctx);    //check network avail

        b = RatePrefs.isRateAppDone(ctx);
        launchCnt = RatePrefs.getLaunchCount(ctx);
        Log.v("Util:", "bRate=" + b + " launchCnt=" + launchCnt);

        if (b == true) {        //rate app already , no show again
            return false;
        }

        //every 3 run
        //need network connection
        if (launchCnt % 3 != 0) {
            launchCnt++;
            RatePrefs.setLaunchCount(ctx, launchCnt);
            return false;
        } else {

            // Offline on a multiple of 3 leaves the count unchanged, so the next launch asks
            // again.
            if (bNetConnected) {
                return true;
            }

        }


        return false;
    }

    /**
     * Moves the count past the multiple of 3, so the next prompt comes three launches later.
     */
    public static void onRateDialogCancelled(Context ctx) {
        int launchCnt;
        launchCnt = RatePrefs.getLaunchCount(ctx);
        launchCnt++;

        RatePrefs.setLaunchCount(ctx, launchCnt);

        Log.v("Util:", "rate dialog cancel , launchCnt=" + launchCnt);

    }

    public static double parseDouble(String str, double defVal) {
        return LocaleUtils.parseDoubleOrDefault(str, defVal);
    }

    /**
     * A field that shows a constant rounded holds the shown text as its tag. True while its text is
     * still that, so the exact value stored with it stays; once the text is edited the tag goes.
     */
    public static boolean keepsSetValue(View v) {
        if (!(v instanceof TextView)) return false;
        if (((TextView) v).getText().toString().trim().equals(v.getTag())) return true;
        v.setTag(null);
        return false;
    }



}
