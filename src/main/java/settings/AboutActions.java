/*
 * Static actions for three About entries: a single-choice language dialog that saves the picked
 * row in the "pref" preferences file, a rate action and a support e-mail action, the last two
 * handed straight to helpers.
 */
package settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util.LocaleUtils;
import app.util.ShareUtils;
import market.IntentLauncher;
import res.StringIds;

/**
 * The About list's language, rating and e-mail items.
 */
public abstract class AboutActions {

    /**
     * The nine languages in LocaleUtils.getLanguageCode order, the current one checked; a choice
     * is stored for the help page.
     */
    public static void selectLanguage(final Context ctx) {
        // Row order must match the indices of LocaleUtils.getLanguageCode, because the stored row
        // index picks the help page's language.
        String[] languages = {"English", "Deutsch", "Français", "繁體中文", "简体中文", "Italiano", "Español", "Português", "日本語"};
        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(StringIds.PREF_LAN))
                .setSingleChoiceItems(languages, LocaleUtils.getLanguageSetting(ctx), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so a help page opened right after reads the
                        // new index; Cancel stores nothing.
                        ctx.getSharedPreferences("pref", 0).edit().putInt("Language", which).commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(ctx.getString(StringIds.cancel), null)
                .show();
    }

    public static void rateApp(Context ctx) {
        IntentLauncher.openRatePage(ctx);
    }

    public static void openEmail(Context ctx) {
        // One support recipient; the app info text is the third argument and the fourth is empty.
        ShareUtils.sendEmail(ctx, new String[]{"support@mail.example"}, ShareUtils.getAppInfo(ctx), "");
    }
}
