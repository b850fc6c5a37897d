/*
 * Shows a dialog that back and outside touches cannot close. It has the given message, a Settings
 * button that opens this app's system details page, and a Cancel button that only closes it.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.resid.DialogIconIds;
import app.resid.StringIds;

public abstract class PermissionDialogs {

    public static void showPermissionDialog(Context context, Activity activity, int message_resid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(DialogIconIds.dialogIcon);
        // message_resid must be a string resource id.
        builder.setMessage(context.getString(message_resid));
        builder.setPositiveButton(context.getString(StringIds.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The package URI comes from the activity, which also launches the settings
                // screen, while context only builds the dialog.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        builder.setNegativeButton(context.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
