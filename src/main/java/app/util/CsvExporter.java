/*
 * Writes a linear system to a delimited text file. The file holds a header row, then one row per
 * equation with its coefficients followed by its b value, and the media scanner is then asked to
 * index it. The delimiter is chosen so it cannot clash with the locale's decimal separator.
 * saveCsv returns 0 on success and a negative code otherwise, and shows a toast when storage is
 * unavailable or writing fails.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

import app.resid.StringIds;

public abstract class CsvExporter {

    // strPathname -> file path
    // column_num -> total column
    // mat -> coefficient matrix
    // b_vect -> b vector
    public static int saveCsv(Context context, String strPathname, int column_num, double[] mat, double[] b_vect) {
        String strDelimeter;
        FileOutputStream fos = null;
        OutputStreamWriter osw ;
        StringBuilder sb = new StringBuilder();
        int row, col;


        // mat is row-major with column_num values per row. Null arrays or fewer than 2 columns
        // give -1 before storage is touched.
        if (mat == null || b_vect == null || column_num < 2) {
            return -1;
        }
        if (isExternalStorageMounted() == false) {
            Toast.makeText(context, context.getString(StringIds.storageUnavailable), Toast.LENGTH_LONG).show();
            return -2;
        }


        //----decimal separator----
        String sep = LocaleUtils.getDecimalSeparator();
        // When the decimal separator is ".", values are split by commas. When it is ",",
        // semicolons are used, so 1,5 stays one value. Any other separator gets a tab.
        if (sep.compareTo(".") == 0) {
            strDelimeter = ",";
        } else {
            if (sep.compareTo(",") == 0) {
                strDelimeter = ";";
            } else {
                strDelimeter = "\t";
            }
        }

        try {
            File fobj = new File(strPathname);
            fobj.createNewFile();
            fos = new FileOutputStream(fobj);
            // Written as windows-1252, the same charset DataFileReader reads with.
            osw = new OutputStreamWriter(fos,"windows-1252");



            //--------generate header --------------
            switch (column_num) {
                // Two columns give the header a,b,c and three give a,b,c,d. Any other count names
                // every column, so column_num 4 gives X1,X2,X3,X4,b.
                case 2:
                    sb.append("a" + strDelimeter + "b" + strDelimeter + "c" + "\r\n");
                    break;
                case 3:

                    sb.append("a" + strDelimeter + "b" + strDelimeter + "c" + strDelimeter + "d" + "\r\n");
                    break;
                default:
                    for (col = 0; col < column_num; col++) {
                        if (col == 0) {
                            sb.append("X" + (col + 1));
                        } else {
                            sb.append(strDelimeter + "X" + (col + 1));
                        }
                    }
                    sb.append(strDelimeter + "b" + "\r\n");
                    break;
            }
            osw.append(sb.toString());
            sb.delete(0, sb.length());
            //----------------------------------------

            int i;
            // Index i is row i / column_num and column i % column_num. With column_num 3, i = 5 is
            // row 1, column 2, the last column, so b_vect[1] and a line end follow it. Because
            // column_num is at least 2, the last column is never column 0.
            for (i = 0; i < mat.length; i++) {
                row = i / column_num;
                col = i % column_num;
                if (col == 0) {
                    // %f uses the default locale, so its decimal separator is the one the
                    // delimiter was chosen against.
                    sb.append(String.format(Locale.getDefault(), "%f", mat[i]));
                } else {

                    sb.append(strDelimeter + String.format(Locale.getDefault(), "%f", mat[i]));
                    if (col == column_num - 1) // last column
                    {
                        sb.append(strDelimeter + String.format(Locale.getDefault(), "%f", b_vect[row]) + "\r\n");
                    }
                }
            }

            osw.append(sb.toString());

            osw.close();
            fos.close();

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The file is closed here too when a write fails partway.
            try { if (fos != null) fos.close(); } catch (Exception ignored) { }
            // Write failures return -4 after a toast showing the exception message.
            return -4;
        }


        // Reached only after a successful write.
        scanMediaFile(context, strPathname);

        return 0;
    }

    /*
     * This will update file change to media database
     * */
    public static void scanMediaFile(Context context, String strPath) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media database picks up
        // the change.
        final File file = new File(strPath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // True only in the MEDIA_MOUNTED state, so storage mounted read-only returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

}
