package common;

import com.norritec.linearequation.Myapp;

/**
 * Reads the purchase state that Myapp stored from the billing answers.
 */
public abstract class PurchaseChecker {
    public static boolean isPaid(Myapp app) {
        return app.getSharedPreferences("pref", 0).getBoolean(app.getSkus()[0], false);
    }

    public static boolean isDemo(Myapp app) {
        return !isPaid(app);
    }
}
