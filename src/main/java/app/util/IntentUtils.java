package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class IntentUtils {

    /**
     * The mime type of the file name's extension; a CSV type when the map has none.
     */
    public static String getMimeType(String fileName) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            return "text/comma-separated-values";
        }
        return mime;
    }

    /**
     * A chooser offering the installed apps of include that handle intent, none of exclude. With
     * none installed, the plain chooser.
     */
    public static Intent createChooserIntent(Context ctx, String title, Intent intent, String[] exclude, String[] include) {
        List<Intent> targets = new ArrayList<>();
        List<ResolveInfo> apps = ctx.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : apps) {
            String pkg = info.activityInfo.packageName;
            if (Arrays.asList(include).contains(pkg) && !Arrays.asList(exclude).contains(pkg)) {
                targets.add(new Intent(intent).setPackage(pkg));
            }
        }
        if (targets.isEmpty()) {
            return Intent.createChooser(intent, title);
        }
        Intent chooser = Intent.createChooser(targets.remove(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Intent[0]));
        return chooser;
    }

    /**
     * The document's display name, else the Uri's last segment.
     */
    public static String getDisplayName(Context ctx, Uri uri) {
        Cursor cursor = ctx.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }
}
