/*
 * Holds a message and a code. Only a nonzero code counts for hasCode, and the default code is 0.
 */
package app.util;

//define reseult
public class ResultHolder {
    String message = "";
    int code = 0;

    public int getCode() {
        return code;
    }

    public boolean hasCode() {
        if (code!=0)
        {
            return true;
        }else
        {
            return false;
        }

    }

    public void setResult(String msg, int code) {
        message = msg;
        this.code = code;
    }




}
