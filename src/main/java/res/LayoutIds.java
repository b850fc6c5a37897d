/*
 * Gives each layout resource id a name that the screens use in place of R.layout. The fields are
 * not final, so they are read at run time rather than inlined. Assigning one changes it for every
 * screen that reads it.
 */
package res;

import com.norritec.linearequation.R;

/**
 * Layout resource ids under the names the screens use, held in non-final statics.
 */
public abstract class LayoutIds {
    public static int LAYOUT_MAIN = R.layout.activity_linear;
    public static int activity_eq2 = R.layout.activity_eq2;
    public static int activity_eq3 = R.layout.activity_eq3;
    public static int activity_equationn_solver = R.layout.activity_equationn_solver;
    public static int activity_equationn_coe_input = R.layout.activity_equationn_coe_input;
    public static int activity_show_result = R.layout.activity_show_result;
    public static int activity_about_main = R.layout.activity_about_main;
    public static int activity_webview = R.layout.activity_webview;
    public static int LAYOUT_CONSTANT = R.layout.activity_constant;
    public static int LAYOUT_DECIMAL = R.layout.activity_decimal_place;
    /**
     * The save-file screen sets this as its content, so the ids FILE_LIST, FILE_NAME and FILE_SAVE
     * must exist in it.
     */
    public static int LAYOUT_FILE_MANAGER = R.layout.activity_file_manager;
    public static int dialogChoice = R.layout.dialog_choice;
    public static int dialog_radio = R.layout.dialog_radio;
    public static int matrixRow = R.layout.matrix_row;
}
