package settings;

import android.content.Context;

/**
 * The app's stored settings, kept in the "pref" preferences file like the rate prompt's.
 */
public class AppSettings {
    Context context;

    public AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Decimal places shown in fields and results, 0 to 9; 3 until one is saved.
     */
    public int getDecimalPlaces() {
        return context.getSharedPreferences("pref", 0).getInt("DecimalPlaces", 3);
    }

    public void setDecimalPlaces(int places) {
        context.getSharedPreferences("pref", 0).edit().putInt("DecimalPlaces", places).commit();
    }
}
