/*
 * Shows an information dialog with the AppIconIds.appIcon icon and a single OK button. Because
 * setCancelable is false, back and outside touches do not close it, and only OK does, by
 * cancelling the dialog.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.resid.AppIconIds;
import app.resid.StringIds;

public abstract class AlertDialogs {
    public static void showInfoDialog(Context ctx, String str_title, String str_msg) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);
        alt_bld.setTitle(str_title)
                .setIcon(AppIconIds.appIcon)
                .setMessage(str_msg)
                .setPositiveButton(ctx.getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }
}
