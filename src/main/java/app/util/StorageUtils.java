/*
 * Small file-system checks: whether a path exists, creating a directory path under the external
 * storage root, and whether external storage is mounted read-write.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public abstract class StorageUtils {


    static public boolean fileExists(String strPathname) {
        File f;
        f = new File(strPathname);
        return f.exists();

    }

    static public boolean createExternalDir(String strPathname) {
        // strPathname is relative to the external storage root, so "docs/out" becomes the root
        // followed by /docs/out.
        File path = new File(Environment.getExternalStorageDirectory().toString() + "/" + strPathname);
        if (!path.exists()) {
            // mkdirs also creates any missing parent directories.
            return path.mkdirs();
        }
        return true;
    }


    static public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }


}
