package app.util;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/*
Function does read data from csv file and fill in to class
 */

public class DataFileReader {
    /**
     * -1 until a read succeeds. The getters return empty arrays unless this is 0.
     */
    int status = -1;

    // Empty until a header is read, so a file with no lines gives a size of 0 rather than null.
    protected double[][] matrix = new double[0][0];    //input matrix
    protected double[] vector = new double[0];      //b_vector
    protected String[] headers;

    public final int errorCode = -2;


    public DataFileReader() {

    }

    //return >=0 ok , -1 not exist ,  <-1 other error
    public int readDataFile(Context context, String strPathname, String delimiter) {
        FileInputStream fis = null;
        InputStreamReader isr;
        String str;
        BufferedReader br;
        int i;
        int col_num = 0;
        boolean bFirst_line = true;
        boolean stop = false;
        String[] token;
        int cnt=0;
        int data_cnt=0;

        status = -1;        //no file yet

        if (StorageUtils.fileExists(strPathname) == false) {
            return -1;
        }

        try {
            File fobj = new File(strPathname);
            fis = new FileInputStream(fobj);
            isr = new InputStreamReader(fis, "windows-1252");
            br = new BufferedReader(isr);


            stop = false;
            while ((str = br.readLine()) != null) {
                token = str.split(delimiter);

                if (bFirst_line == true)     //header line
                {
                    // The header needs 3 to 10 fields: n matrix columns plus one b column, so n is
                    // 2 to 9.
                    if (token.length < 3 || token.length > 10) {
                        stop = true;
                        status = errorCode;
                        break;
                    }
                    if (token.length == 0) {
                        continue;
                    }

                    col_num = token.length;

                    //-------init matrix------
                    matrix = new double[col_num - 1][col_num - 1];   //matrix size
                    vector = new double[col_num - 1];   //b vector size
                    headers = new String[col_num * (col_num - 1)];
                    bFirst_line = false;
                } else {
                    // Fields beyond the header width are ignored. In a short row, the last field
                    // present goes to the vector and the unread cells stay 0.
                    int len = Math.min(token.length, col_num);
                    for (i = 0; i < len - 1; i++)   //first 0~n-1 as matrix value , last column as b_vect
                    {
                        // Unparsable numbers become 0.
                        matrix[cnt][i] = AppUtils.parseDouble(token[i], 0);
                        headers[data_cnt++] = token[i];
                    }
                    vector[cnt] = AppUtils.parseDouble(token[len - 1], 0);
                    headers[data_cnt++] = token[len-1];
                    cnt++;

                    // Stops after n data rows, so later lines are never read.
                    if (cnt == matrix.length) {
                        break;

                    }
                }


            }

            br.close();
            fis.close();

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The file is closed here too when a read fails partway.
            try { if (fis != null) fis.close(); } catch (Exception ignored) { }
            return -4;
        }

        if (stop) {
            return status;
        }

        // Missing data rows still count as success and are left as zeros.
        status = 0;


        return 0;
    }

    public String[] getHeaders() {
        // Returns an empty array, not null, when the last read did not succeed.
        if (status != 0) {
            return new String[0];
        }
        return headers;
    }

    public double[][] getMatrix() {
        if (status != 0) {
            return new double[0][0];
        }
        return matrix;
    }

    public double[] getVector() {
        if (status != 0) {
            return new double[0];
        }
        return vector;
    }



}
