/*
 * Holds a square linear system as a row-major n×n coefficient array with a constants vector and a
 * solution vector, and carries it between Android components through a Parcel. The formatting
 * methods render the whole system or one row as text. Systems of 2 or 3 unknowns use x/y/z names;
 * any other size uses X1..Xn. solve() builds a 2D matrix and stops with status -2 when the
 * determinant is zero. Otherwise it solves with Jama, stores the solution and sets status 0.
 * Status is -1 until solve runs.
 */
package com.norritec.Data_Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Locale;

import Jama.Matrix;
import ui.dialog.MatrixUtils;

/**
 * the linear equation class.  
 */
public class MatrixData implements Parcelable{
    /**
     * Required by Parcelable; each parcel is rebuilt through the Parcel constructor below.
     */
    public static final Creator<MatrixData> CREATOR = new Creator<MatrixData>() {
        @Override
        public MatrixData createFromParcel(Parcel in) {
            return new MatrixData(in);
        }

        @Override
        public MatrixData[] newArray(int size) {
            return new MatrixData[size];
        }
    };

    /**
     * Number of unknowns; coefficients must hold size*size values and constants/solution size
     * values, or the index arithmetic below runs past the arrays.
     */
    public int size;
    public double[] coefficients;   /*!< row based. coefficients[0]= row 0, col 0*/
    public double[] solution;
    public double[] constants;
    /**
     * -1 means not yet solved, -2 a zero determinant, 0 solved.
     */
    int status;

    public MatrixData()
    {
        size=0;
        coefficients =null;
        solution =null;
        constants =null;
        status=-1; //initial
    }
    public MatrixData(int sz)
    {
        size=sz;
        // Arrays start zero-filled; e.g. sz=3 gives 9 coefficients plus 3 constants and 3 solution
        // slots.
        coefficients=new double[size*size];
        solution=new double[size];
        constants=new double[size];
        status=-1;
    }

    public MatrixData(Parcel in)
    {
        coefficients =null;
        solution =null;
        constants =null;
        size=0;
        // Read order must match writeToParcel exactly (three arrays, then size, then status);
        // changing one side alone misreads every field after it.
        coefficients=in.createDoubleArray();
        solution=in.createDoubleArray();
        constants=in.createDoubleArray();
        size=in.readInt();
        status=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDoubleArray(coefficients);
        parcel.writeDoubleArray(solution);
        parcel.writeDoubleArray(constants);
        parcel.writeInt(size);
        parcel.writeInt(status);
    }


    //eg. 1 x + 2 y + 3 z = 1
    private String extract_eqn_xyz(String strformat)
    {
        // Used only when size is 2 or 3, so j never exceeds 2.
        String []xyz={" x ", " y ", " z "};
        StringBuilder s=new StringBuilder();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                double value=coefficients[i*size+j];
                // The first term keeps its own sign; later terms print an explicit sign and the
                // absolute value. E.g. row coefficients 2, -3, constant 1, with "%.1f", gives "2.0
                // x - 3.0 y  = 1.0".
                String sign=(value<0)?"-":"+";
                if (j==0)
                    s.append(String.format(Locale.getDefault(), strformat,value)+ xyz[j]);
                else
                    s.append(sign +" "+String.format(Locale.getDefault(),strformat,Math.abs(value))+ xyz[j]);
            }
            // Each equation ends with CRLF, so the result holds one line per row.
            s.append(" = " + String.format(Locale.getDefault(),strformat,constants[i])+"\r\n");
        }
        return s.toString();
    }

    private String extract_row_xyz(int row, String strformat)
    {
        String []xyz={" x ", " y ", " z "};
        StringBuilder s=new StringBuilder();
        for (int j = 0; j < size; j++) {
            // Row-major lookup: element (row, j) sits at row*size+j; row must lie in 0..size-1.
            double value=coefficients[row*size+j];
            String sign=(value<0)?"-":"+";
            if (j==0)
                s.append(String.format(Locale.getDefault(), strformat,value)+ xyz[j]);
            else
                s.append(sign +" "+String.format(Locale.getDefault(),strformat,Math.abs(value))+ xyz[j]);
        }
        s.append(" = " + String.format(Locale.getDefault(),strformat,constants[row])+"\r\n");
        return s.toString();
    }

    //eg. 1 X1 + 2 X2 + 3 X3 = 1
    private String extract_eqn_number(String strformat)
    {
        StringBuilder s=new StringBuilder();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                double value=coefficients[i*size+j];
                String sign=(value<0)?"-":"+";
                if (j==0)
                    s.append(String.format(Locale.getDefault(), strformat,value)+ " X"+(j+1));
                else
                    s.append(sign +" "+String.format(Locale.getDefault(),strformat,Math.abs(value))+ " X"+(j+1));
            }
            s.append(" = " + String.format(Locale.getDefault(),strformat,constants[i])+"\r\n");
        }
        return s.toString();
    }

    private String extract_row_number(int row, String strformat)
    {
        StringBuilder s=new StringBuilder();
        for (int j = 0; j < size; j++) {
            double value=coefficients[row*size+j];
            String sign=(value<0)?"-":"+";
            if (j==0)
                s.append(String.format(Locale.getDefault(), strformat,value)+ " X"+(j+1));
            else
                s.append(sign +" "+String.format(Locale.getDefault(),strformat,Math.abs(value))+ " X"+(j+1));
        }
        s.append(" = " + String.format(Locale.getDefault(),strformat,constants[row])+"\r\n");
        return s.toString();
    }

    /**
     * extract the equations, no matter solved or not
     * @param strformat float/double format
     * @return the equations string
     */
    public String extract_eqn(String strformat)
    {
        // Sizes 0, 1 and 4 or more take the numbered form; size 0 yields an empty string.
        if (size==2 || size==3)
            return extract_eqn_xyz(strformat);
        else
            return extract_eqn_number(strformat);
    }

    public String extract_row(int row, String strformat)
    {
        // Same size dispatch as extract_eqn, but for a single row.
        if (size==2 || size==3)
            return extract_row_xyz(row, strformat);
        else
            return extract_row_number(row, strformat);
    }



    /* solve the matrix equations */
    public int solve() {

        // Converts the flat row-major array to a 2D array for both the determinant and Jama.
        double [][]m_matrix=MatrixUtils.toSquareMatrix(coefficients);
        double d=MatrixUtils.determinant(m_matrix);
        Log.v("linear_app", "determinant = " + d);
        // Exact comparison: only a determinant of exactly 0.0 is rejected.
        if (d==0)
        {
            status=-2;  //singular matrix
            return status;
        }

        //simple mathematical matrix package
        Matrix A=new Matrix(m_matrix);
        // Packs the constants into a size×1 column matrix B for A·X = B.
        Matrix B=new Matrix(constants,constants.length);
        Matrix X = A.solve(B);
        A.times(X).minus(B);    //residual A*X - B, result not used
        // X is size×1, so the packed copy lists the unknowns in order x1..xn.
        solution = X.getColumnPackedCopy();
        status=0;
        return status;
    }
}
