/*
 * Provides locale helpers. They read the current locale and the decimal separator, map between a
 * fixed nine-language index and language codes, read the saved language choice, and parse numbers
 * in the default locale. getMatchedLocaleIndex and getLanguageCode use the same index order, in
 * which 3 and 4 are both Chinese, split by region.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public abstract class LocaleUtils {
    public static String TAG = "linear_app";
    //used to get current locale
    public static Locale getLocale(Context context) {
        // API 24 (N) and above hold a locale list, of which the first entry is used; older
        // releases have a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }
    public static String getDecimalSeparator() {
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        char decimalSeparator = otherSymbols.getDecimalSeparator();
        return Character.toString(decimalSeparator);
    }

    public static String getLanguageCode(int idx)
    {
        String lang_list[]={"en","de","fr","tw","cn","it","es","pt","ja"};
        // Out-of-range indexes fall back to English, so idx 9 or -1 gives "en".
        if ((idx<0)||(idx> lang_list.length-1))
        {
            return "en";
        }
        return lang_list[idx];
    }

    public static int getMatchedLocaleIndex(Context ctx) {
        Locale locale = getLocale(ctx);
        // "zh" appears twice so the indexes line up with getLanguageCode. A Chinese locale is
        // settled at index 3 and the loop breaks there, so index 4 is only reached through that
        // branch.
        String lang_list[] = {"en", "de", "fr", "zh", "zh", "it", "es", "pt", "ja"};
        int matched_index;

        String lang = locale.getLanguage();
        String country = locale.getCountry();
        Log.d(TAG, "get_matched_locale_idx: Lang=" + lang + ", country=" + country);

        int size = lang_list.length;
        // A language not in the list, such as "ko", leaves index 0 (English).
        matched_index = 0;
        for (int i = 0; i < size; i++)  //iterate all language
        {
            if (i == 3)  //hong kong/ macao / taiwan
            {
                if (lang.compareToIgnoreCase(lang_list[i]) == 0) {
                    // zh-HK, zh-MO and zh-TW give 3; any other Chinese locale, such as zh-CN,
                    // gives 4.
                    if ((country.compareToIgnoreCase("HK") == 0) || (country.compareToIgnoreCase("MO") == 0) || (country.compareToIgnoreCase("TW") == 0)) {
                        matched_index = 3;      //tw
                    } else {
                        matched_index = 4;     //PRC
                    }
                    break;
                }
            } else {
                if (lang.compareToIgnoreCase(lang_list[i]) == 0) //find a match of list
                {
                    matched_index = i;
                    break;
                }
            }
        }
        return matched_index;
    }

    /**
     * The language index chosen on the About screen (getLanguageCode order); the locale's match
     * until one is chosen.
     */
    public static int getLanguageSetting(Context ctx) {
        // Reads the "pref" file in private mode (0). The locale match is recomputed on every call
        // that finds no saved value.
        return ctx.getSharedPreferences("pref", 0).getInt("Language", getMatchedLocaleIndex(ctx));
    }

    public static double parseDoubleOrDefault(String str, double defVal) {
        double parsed;
        try {
            NumberFormat format = NumberFormat.getInstance();
            // Parses with the default locale, so "1,5" is 1.5 under German. Parsing stops at the
            // first character it cannot use, so "3abc" gives 3, and only text with no leading
            // number returns defVal.
            Number number = format.parse(str);
            parsed = number.doubleValue();
        } catch (ParseException e) {
            return defVal;
        }

        return parsed;
    }
}
