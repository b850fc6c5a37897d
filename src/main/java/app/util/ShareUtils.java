/*
 * Provides file and sharing helpers. They copy a picked content URI to a path, check connectivity,
 * start email and share choosers, ask the media scanner to index files, and build an app and
 * device info string. copyUriToFile reports through an android.os.Message: arg1 is 1 only when the
 * copy and the final rename both succeed, and obj carries the exception text when there is one.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resid.StringIds;

public abstract class ShareUtils {
    static public Message copyUriToFile(Context context, Uri uri_src, String strDstPathname) {
        FileInputStream fis;
        BufferedInputStream bis;
        FileOutputStream fos = null;
        BufferedOutputStream bos;
        ParcelFileDescriptor parcelFileDescriptor = null;
        boolean bCopied_ok;
        bCopied_ok = false;
        byte[] mbuffer = new byte[4096];
        int len;
        Message message = new Message();


        // Written beside the destination and renamed over it at the end: the picked document may
        // be the destination itself, which opening it for writing would empty before it is read.
        File fout = new File(strDstPathname + ".tmp");
        try {
            // Opened read-only through the ContentResolver; a URI that cannot be opened throws
            // FileNotFoundException, caught below.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri_src, "r");
            fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            bis = new BufferedInputStream(fis);

            fos = new FileOutputStream(fout);
            bos = new BufferedOutputStream(fos);

            fout.createNewFile();

            // Copies 4 KB at a time until read reports the end of the stream.
            while ((len = bis.read(mbuffer)) > 0) {
                bos.write(mbuffer, 0, len);
            }

            bis.close();
            fis.close();
            parcelFileDescriptor.close();
            bos.close();
            fos.close();
            // The result of the rename is the success flag, so a complete copy whose rename fails
            // still reports 0.
            bCopied_ok = fout.renameTo(new File(strDstPathname));

        } catch (FileNotFoundException e) {
            // obj is set only when the exception has a message; otherwise it stays null.
            if (e.getMessage() != null) {
                Log.e("linear_app", "Error = " + e.getMessage());
                message.obj = e.getMessage();
            }
        } catch (IOException e) {
            if (e.getMessage() != null) {
                Log.e("linear_app", "Error = " + e.getMessage());
                message.obj = e.getMessage();
            }
        } finally {
            // Closing again after a complete copy does nothing; after a failure it frees the files.
            try { if (parcelFileDescriptor != null) parcelFileDescriptor.close(); } catch (IOException ignored) { }
            try { if (fos != null) fos.close(); } catch (IOException ignored) { }
        }
        // The scan runs whether or not the copy succeeded.
        scanFiles(context, new String[]{strDstPathname, strDstPathname});
        message.arg1 = bCopied_ok?1:0;
        return message;
    }

    static public boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; with no active network
        // the info is null.
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }


    // This function does send out an email
    //String [] recipients   : list of email recipients
    // String subject : email subject
    // String body    : body
    //==========================================
    public static void sendEmail(Context context, String[] recipients, String subject, String body) {
        // ACTION_SENDTO with a "mailto:" URI limits the chooser to email apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));
        } catch (ActivityNotFoundException ex) {
            // Shown when no activity can handle the chooser.
            Toast.makeText(context, "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    // The function creates intent for share_file to other apps
    // strPathName : full filename
    static public void shareFile(Context context, String strPathname) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        String provider = "com.example.linearequation.myfileprovider";
        Log.d("linear_app", "Share_file: provider = " + provider);
        Log.d("linear_app", "Share_file: strPathname = " + strPathname);
        // The authority must match a FileProvider declared for a root that contains this path;
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context, provider, new File(strPathname));
        intent.setDataAndType(fileUri, "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share file using"));
    }

    static public void scanFiles(Context context, final String[] strFile) {
        // Scanning runs asynchronously, and the callback logs once per scanned path with the URI
        // it was given.
        MediaScannerConnection.scanFile(context, strFile, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("scanner", "scanned" + path + ":");
                Log.i("scanner", "->uri=" + uri);
            }
        });

    }

    /**
     * Produces text shaped as name, version, then the manufacturer, model and Android release in
     * brackets, for example: name 1.0 (Maker_Model, V11).
     */
    static public String getAppInfo(Context context) {
        String strAndroid = Build.MANUFACTURER;

        strAndroid += "_"+Build.MODEL;

        strAndroid += ", V"+Build.VERSION.RELEASE;

        String strAppVer = "";
        try {
            strAppVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

            // The version stays empty when the package cannot be found.
            Log.v("get version", e.getMessage());
        }


        String strInfo = context.getString(StringIds.appName) + " " + strAppVer + " " + "(" + strAndroid + ")";

        return strInfo;
    }
}
