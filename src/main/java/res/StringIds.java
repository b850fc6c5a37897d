/*
 * The aliases are plain ints, so getString gives the same text for any name of one entry. Editing
 * that entry changes every screen that uses any of its aliases.
 */
package res;

import com.norritec.linearequation.R;

/**
 * String resource ids under the names the screens use, held in non-final statics. Several names
 * of one text point at one R entry.
 */
public abstract class StringIds {
    /**
     * APP_NAME and app_name are the same id.
     */
    public static int APP_NAME = R.string.app_name;
    public static int app_name = R.string.app_name;
    /**
     * OK and ok are equal ids; the save-file screen's empty-name dialog labels its button through
     * ok.
     */
    public static int OK = R.string.ok;
    public static int ok = R.string.ok;
    /**
     * CANCEL and cancel are the same id.
     */
    public static int CANCEL = R.string.cancel;
    public static int cancel = R.string.cancel;
    /**
     * All four error names resolve to R.string.error.
     */
    public static int ERROR = R.string.error;
    public static int ERROR_TITLE = R.string.error;
    public static int error = R.string.error;
    public static int error_title = R.string.error;
    public static int EXIT = R.string.exit;
    public static int EXIT_MESSAGE = R.string.exit_message;
    public static int RATE = R.string.rate;
    /**
     * PLAY_RATE and RATE yield the same text.
     */
    public static int PLAY_RATE = R.string.rate;
    public static int RATE_MESSAGE = R.string.rate_message;
    public static int LATER = R.string.later;
    public static int PRO_LABEL = R.string.pro_label;
    public static int PURCHASE_REQUIRED = R.string.purchase_required;
    public static int CSV_TITLE = R.string.csv_title;
    public static int CSV_LOAD_ERROR = R.string.csv_load_error;
    public static int CHOOSER_TITLE = R.string.chooser_title;
    public static int CLOUD_LOAD_FAILED = R.string.cloud_load_failed;
    public static int SEPARATOR_TITLE = R.string.separator_title;
    public static int PERMISSION_RATIONALE = R.string.permission_rationale;
    public static int PERMISSION_REQUEST = R.string.permission_request;
    public static int CONSTANTS_TITLE = R.string.constants_title;
    public static int DECIMAL_PLACE_TITLE = R.string.decimal_place_title;
    /**
     * TITLE_ABOUT, PREF_LAN and PREF_EMAIL point at R entries with names unlike their own: about,
     * language and email.
     */
    public static int TITLE_ABOUT = R.string.about;
    public static int BUY_STATUS = R.string.buy_status;
    public static int IAP_PRICE = R.string.iap_price;
    public static int IAP_EXPLAIN = R.string.iap_explain;
    public static int HELP = R.string.help;
    public static int PREF_LAN = R.string.language;
    public static int PREF_EMAIL = R.string.email;
    public static int NO_INTERNET = R.string.no_internet;
    public static int equation = R.string.equation;
    public static int coefficient = R.string.coefficient;
    public static int row = R.string.row;
    public static int empty = R.string.empty;
    public static int eq2_title = R.string.eq2_title;
    public static int title_eq3 = R.string.title_eq3;
    public static int eqn_solver = R.string.eqn_solver;
    public static int result = R.string.result;
    public static int solution = R.string.solution;
    public static int matrix_info = R.string.matrix_info;
    /**
     * All three save names give the save_failed text.
     */
    public static int save_failed = R.string.save_failed;
    public static int save_csv_failed = R.string.save_failed;
    public static int file_is_not_written = R.string.save_failed;
    /**
     * The three solve names all give singular_detected, so these failures cannot be told apart by
     * their message.
     */
    public static int solve_failed = R.string.singular_detected;
    public static int no_unique_solution = R.string.singular_detected;
    public static int singular_matrix = R.string.singular_detected;
    /**
     * Shown on the save-file screen when the trimmed file name is empty.
     */
    public static int FILE_NAME_EMPTY = R.string.file_name_empty;
}
