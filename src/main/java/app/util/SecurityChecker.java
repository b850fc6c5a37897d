package app.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Checks that the app was installed by Google Play.
 */
public class SecurityChecker {
    public static final int CODE_NO_INSTALLER = 101;
    public static final int CODE_OTHER_INSTALLER = 102;

    /**
     * Code 0 when Google Play installed the app, CODE_NO_INSTALLER when no installer is recorded,
     * CODE_OTHER_INSTALLER for any other installer. verbose only adds log lines.
     */
    public ResultHolder check(Context ctx, boolean verbose) {
        ResultHolder result = new ResultHolder();
        String installer = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName()).getInstallingPackageName();
            } else {
                installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Exception e) {
            Log.e("linear_app", "installer: " + e.getMessage());
        }
        if (verbose) {
            Log.d("linear_app", "installer = " + installer);
        }
        if (installer == null) {
            result.setResult("no installer", CODE_NO_INSTALLER);
        } else if (!installer.equals("com.android.vending")) {
            result.setResult("installer " + installer, CODE_OTHER_INSTALLER);
        }
        return result;
    }
}
