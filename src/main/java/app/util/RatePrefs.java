/*
 * Reads and writes the rate-prompt state in the private "pref" shared preferences: a done flag and
 * a launch counter. AppUtils.shouldShowRateDialog offers the prompt only when the counter is a
 * multiple of 3 and otherwise advances it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class RatePrefs {

    public static boolean isRateAppDone(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("pref", 0);
        boolean b = sp.getBoolean("RateApp", false);     // 0=> false , not rate yet
        return b;
    }

    public static int getPrefInt(Context ctx, String key, int def_val) {
        int v;
        SharedPreferences sp = ctx.getSharedPreferences("pref", 0);
        v = sp.getInt(key, def_val);
        return v;
    }

    public static int getLaunchCount(Context ctx) {
        // Defaults to 1, so the first launch is not a multiple of 3.
        return ctx.getSharedPreferences("pref", 0).getInt("LaunchCount", 1);
    }

    public static void setRateAppDone(Context ctx, boolean b) {

        SharedPreferences sp;
        sp = ctx.getSharedPreferences("pref", 0);
        // commit writes synchronously, so the value is stored before this returns.
        sp.edit().putBoolean("RateApp", b).commit();       //save sharedPreference
    }

    public static void setLaunchCount(Context ctx, int value) {

        SharedPreferences sp;
        sp = ctx.getSharedPreferences("pref", 0);
        sp.edit().putInt("LaunchCount", value).commit();       //save sharedPreference
    }


}
