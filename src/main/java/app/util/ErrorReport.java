/*
 * Builds a JSON error report holding app, device and installer details plus the given error code.
 * The report is wrapped together with an MD5 of the info object's text. Each lookup that can fail
 * is caught, so a string is always returned, with fields left empty or missing where a step
 * failed.
 */
package app.util;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import app.resid.StringIds;

public abstract class ErrorReport {
    // Function does extract basic Device info for error report.
    public static String buildErrorReport(Context context, int error_code) {
        String strInfo = "";
        String strAndroid = "";
        String strAPILevel = "";
        String strAppVersion = "";
        JSONObject json = new JSONObject();
        JSONObject json_info = new JSONObject();
        String installation_source = "";

        // find installation app
        try {
            // API 30 (R) and above use getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
                installation_source = installSourceInfo.getInstallingPackageName();
            } else {
                installation_source = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text "null" keeps the Installer key in the report, since JSONObject.put with a null
        // value removes the key.
        if (installation_source == null) {
            installation_source = "null";
        }

        // android version
        strAndroid = Build.VERSION.RELEASE;
        strAPILevel = Build.VERSION.SDK_INT + "";

        // app version
        try {
            strAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

            Log.v("get version", e.getMessage());
        }
        try {
            json_info.put("App name", context.getString(StringIds.appName));
            json_info.put("App version", strAppVersion);

            // Formatted in the default time zone, with milliseconds and a numeric offset such as
            // +0100.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            String date = df.format(System.currentTimeMillis());
            json_info.put("Date", date);
            // Like "Info " and "Checksum ", this key ends in a space, and readers must match it
            // exactly.
            json_info.put("Error code ", error_code);

            json_info.put("Product", Build.PRODUCT);
            json_info.put("Fingerprint", Build.FINGERPRINT);
            json_info.put("Hardware", Build.HARDWARE);
            json_info.put("Manufacturer", Build.MANUFACTURER);
            json_info.put("Model", Build.MODEL);
            json_info.put("Brand", Build.BRAND);
            json_info.put("Device", Build.DEVICE);
            json_info.put("Installer", installation_source);
            json_info.put("Android", strAndroid);
            json_info.put("API level", strAPILevel);

            json.put("Info ", json_info);
            // The hash covers the info object's serialized text, braces included, so a checker
            // must hash the Info value serialized the same way.
            json.put("Checksum ", HashUtils.md5(json_info.toString()));   //checksum always use bracktt {} content

        } catch (JSONException e) {
            e.printStackTrace();
        }

        strInfo = json.toString();
        return strInfo;
    }


}
