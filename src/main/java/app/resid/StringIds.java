/*
 * Callers pass these ids to Context.getString. AlertDialogs uses ok, CsvExporter uses
 * storageUnavailable, ErrorReport and ShareUtils use appName, and PermissionDialogs uses settings
 * and cancel. The fields are not final, so assigning one at runtime changes what every caller
 * shows.
 */
package app.resid;

import com.norritec.linearequation.R;

/**
 * String resource ids, each named after its R.string entry and held in a non-final static.
 */
public abstract class StringIds {
    public static int appName = R.string.app_name;
    public static int storageUnavailable = R.string.msg_sdcard_not_available;
    public static int appCopyright = R.string.app_copyright;
    public static int fileSavedMsg = R.string.file_saved_msg;
    public static int inputErrorOverLimit = R.string.input_error_over_limit;
    public static int inputErrorOnly2Key = R.string.input_error_only_2_key;
    public static int singularDetected = R.string.singular_detected;
    /**
     * Labels the button in PermissionDialogs that opens the app's system settings page.
     */
    public static int settings = R.string.action_settings;
    public static int checkInputFormat = R.string.check_input_format;
    public static int x1 = R.string.X1;
    public static int errorFileFormat = R.string.error_file_format;
    public static int unknownError = R.string.unknown_error;
    public static int dll = R.string.dll;
    public static int past = R.string.past;
    public static int errorFileNotExist = R.string.error_file_not_exist;
    public static int intErrorOnly1Or2Or3 = R.string.int_error_only_1_2_or_3;
    public static int invalidInput = R.string.invalid_input;
    /**
     * The button label for AlertDialogs.showInfoDialog.
     */
    public static int ok = R.string.ok;
    public static int cancel = R.string.cancel;
}
