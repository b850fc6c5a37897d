/*
 * Hex MD5 digest and string reversal helpers.
 */
package app.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtils {

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Signum 1 keeps the number non-negative, but toString(16) drops leading zeros. For
            // example, a digest starting 0x0a yields 31 characters, which the loop pads back to
            // 32.
            BigInteger bi = new BigInteger(1, md.digest(string.getBytes()));
            String hash = bi.toString(16);
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e("linear_app",e.getLocalizedMessage());
            // Returns null when MD5 is unavailable.
            return null;
        }
    }

    public static String reverseString(String s) {
        StringBuilder stringBuilder = new StringBuilder(s);
        return new String(stringBuilder.reverse());
    }

}
