package app.resid;

import com.norritec.linearequation.R;

/**
 * String resource ids under letter-suffixed names. A field's name says nothing about its text, so
 * check the R.string name on the right before reusing one.
 */
public abstract class StringIds {
    public static int stringA = R.string.app_name;
    public static int stringB = R.string.msg_sdcard_not_available;
    public static int stringC = R.string.app_copyright;
    public static int stringD = R.string.file_saved_msg;
    public static int stringE = R.string.input_error_over_limit;
    public static int stringF = R.string.input_error_only_2_key;
    public static int stringG = R.string.singular_detected;
    public static int stringH = R.string.action_settings;
    public static int stringI = R.string.check_input_format;
    public static int stringJ = R.string.X1;
    public static int stringK = R.string.error_file_format;
    public static int stringL = R.string.unknown_error;
    public static int stringM = R.string.dll;
    public static int stringN = R.string.past;
    public static int stringO = R.string.error_file_not_exist;
    public static int stringP = R.string.int_error_only_1_2_or_3;
    public static int stringQ = R.string.invalid_input;
    public static int appName = R.string.app_name;
    public static int storageUnavailable = R.string.msg_sdcard_not_available;
    public static int ok = R.string.ok;
    public static int cancel = R.string.cancel;
    public static int settings = R.string.action_settings;
}
