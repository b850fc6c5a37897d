/*
 * Screens find their views and match menu item ids through these ints rather than through R.id.
 * Aliases hold equal values, so code that compares an id to any alias of an entry matches the same
 * view or item. The fields are not final, so an assignment anywhere changes the id that every
 * later lookup uses.
 */
package res;

import com.norritec.linearequation.R;

/**
 * View and menu item ids under the names the screens use, held in non-final statics. Several
 * names of one view point at one R entry.
 */
public abstract class ViewIds {
    /**
     * There is one button id per name from BTN_EQ2 to BTN_EQ9, plus the CSV solve button. Each
     * must exist in whatever layout looks it up, or findViewById returns null.
     */
    public static int BTN_EQ2 = R.id.btn_eq2;
    public static int BTN_EQ3 = R.id.btn_eq3;
    public static int BTN_EQ4 = R.id.btn_eq4;
    public static int BTN_EQ5 = R.id.btn_eq5;
    public static int BTN_EQ6 = R.id.btn_eq6;
    public static int BTN_EQ7 = R.id.btn_eq7;
    public static int BTN_EQ8 = R.id.btn_eq8;
    public static int BTN_EQ9 = R.id.btn_eq9;
    public static int BTN_SOLVE_CSV = R.id.btn_solve_csv;

    /**
     * MENU_ABOUT, menu_about and about are one id, so a test against any of them matches the same
     * menu item.
     */
    public static int MENU_ABOUT = R.id.menu_about;
    public static int menu_about = R.id.menu_about;
    public static int about = R.id.menu_about;
    /**
     * The decimal place item also has three names, and menu_constant and constant share a fourth
     * id.
     */
    public static int MENU_DECIMAL = R.id.menu_decimal_place;
    public static int menu_decimal_place = R.id.menu_decimal_place;
    public static int decimal = R.id.menu_decimal_place;
    public static int menu_constant = R.id.menu_constant;
    public static int constant = R.id.menu_constant;
    public static int MENU_SAVE = R.id.menu_save;
    public static int action_restore = R.id.action_restore;

    public static int buttonFirst = R.id.button_first;
    public static int buttonSecond = R.id.button_second;
    public static int buttonThird = R.id.button_third;
    /**
     * radioGroup and radio_group name the same view.
     */
    public static int radioGroup = R.id.radio_group;
    public static int radio_group = R.id.radio_group;
    public static int radio_0 = R.id.radio_0;
    public static int radio_1 = R.id.radio_1;
    public static int radio_2 = R.id.radio_2;

    /**
     * There are three spellings of the scroll view's id; btn_calculate and btn_save_csv below
     * likewise have two names each.
     */
    public static int scrollview = R.id.scrollview;
    public static int scrollView = R.id.scrollview;
    public static int sv = R.id.scrollview;
    public static int btn_calculate = R.id.btn_calculate;
    public static int btnCalculate = R.id.btn_calculate;
    public static int btn_save_csv = R.id.btn_save_csv;
    public static int btnSave = R.id.btn_save_csv;
    public static int et_a1 = R.id.et_a1;
    public static int et_a2 = R.id.et_a2;
    public static int et_b1 = R.id.et_b1;
    public static int et_b2 = R.id.et_b2;
    public static int et_b3 = R.id.et_b3;
    public static int et_c1 = R.id.et_c1;
    public static int et_c2 = R.id.et_c2;
    public static int et_a11 = R.id.et_a11;
    public static int et_a12 = R.id.et_a12;
    public static int et_a13 = R.id.et_a13;
    public static int et_a21 = R.id.et_a21;
    public static int et_a22 = R.id.et_a22;
    public static int et_a23 = R.id.et_a23;
    public static int et_a31 = R.id.et_a31;
    public static int et_a32 = R.id.et_a32;
    public static int et_a33 = R.id.et_a33;
    public static int tv_row1 = R.id.tv_row1;
    public static int tv_row2 = R.id.tv_row2;
    public static int tv_row3 = R.id.tv_row3;
    public static int tv_a1 = R.id.tv_a1;
    public static int tv_a2 = R.id.tv_a2;
    public static int tv_b1 = R.id.tv_b1;
    public static int tv_b2 = R.id.tv_b2;
    public static int tv_c1 = R.id.tv_c1;
    public static int tv_c2 = R.id.tv_c2;
    public static int tv_coeff_a1 = R.id.tv_coeff_a1;
    public static int tv_coeff_a2 = R.id.tv_coeff_a2;
    public static int tv_coeff_a3 = R.id.tv_coeff_a3;
    public static int tv_coeff_b1 = R.id.tv_coeff_b1;
    public static int tv_coeff_b2 = R.id.tv_coeff_b2;
    public static int tv_coeff_b3 = R.id.tv_coeff_b3;
    public static int tv_coeff_c1 = R.id.tv_coeff_c1;
    public static int tv_coeff_c2 = R.id.tv_coeff_c2;
    public static int tv_coeff_c3 = R.id.tv_coeff_c3;
    public static int tv_coeff_d1 = R.id.tv_coeff_d1;
    public static int tv_coeff_d2 = R.id.tv_coeff_d2;
    public static int tv_coeff_d3 = R.id.tv_coeff_d3;

    /**
     * tv_header, tvMat_header and tvEqn_header are one id, so a layout with a single tv_header
     * view serves all three names.
     */
    public static int tv_header = R.id.tv_header;
    public static int tvMat_header = R.id.tv_header;
    public static int tvEqn_header = R.id.tv_header;
    public static int tv_formula = R.id.tv_formula;
    public static int tv_solution = R.id.tv_solution;
    public static int tv_footer = R.id.tv_footer;
    public static int lv = R.id.lv;
    public static int rowTitle = R.id.row_title;
    public static int rowValue = R.id.row_value;

    /**
     * tvEqn_constantname maps to tv_constant_name. The groups below give et_, lay_ and tv_ ids for
     * each letter from a to i under shorter names.
     */
    public static int tvEqn_constantname = R.id.tv_constant_name;
    public static int etA = R.id.et_a;
    public static int etB = R.id.et_b;
    public static int etC = R.id.et_c;
    public static int etD = R.id.et_d;
    public static int etE = R.id.et_e;
    public static int etF = R.id.et_f;
    public static int etG = R.id.et_g;
    public static int etH = R.id.et_h;
    public static int etI = R.id.et_i;
    public static int etConstant = R.id.et_constant;
    public static int lay_a = R.id.lay_a;
    public static int lay_b = R.id.lay_b;
    public static int lay_c = R.id.lay_c;
    public static int lay_d = R.id.lay_d;
    public static int lay_e = R.id.lay_e;
    public static int lay_f = R.id.lay_f;
    public static int lay_g = R.id.lay_g;
    public static int lay_h = R.id.lay_h;
    public static int lay_i = R.id.lay_i;
    public static int tvA = R.id.tv_a;
    public static int tvB = R.id.tv_b;
    public static int tvC = R.id.tv_c;
    public static int tvD = R.id.tv_d;
    public static int tvE = R.id.tv_e;
    public static int tvF = R.id.tv_f;
    public static int tvG = R.id.tv_g;
    public static int tvH = R.id.tv_h;
    public static int tvI = R.id.tv_i;

    /**
     * CONSTANT_LIST and DECIMAL_SPINNER follow the upper-case style, while webview1 keeps its R
     * name.
     */
    public static int CONSTANT_LIST = R.id.constant_list;
    public static int DECIMAL_SPINNER = R.id.decimal_spinner;
    public static int webview1 = R.id.webview1;

    /**
     * textView_status, imageButton_support, button_buy and listView_feature use R names that
     * differ from the field names: tv_status, ib_support, btn_buy and lv_feature.
     */
    public static int tv_version = R.id.tv_version;
    public static int textView_status = R.id.tv_status;
    public static int imageButton_support = R.id.ib_support;
    public static int ll_buy = R.id.ll_buy;
    public static int button_buy = R.id.btn_buy;
    public static int listView_feature = R.id.lv_feature;

    /**
     * fileManager_activity casts FILE_LIST to ListView, FILE_NAME to EditText and FILE_SAVE to
     * Button. The views with these ids in its layout must be of those types, or the casts throw
     * ClassCastException.
     */
    public static int FILE_LIST = R.id.file_list;
    public static int FILE_NAME = R.id.et_file_name;
    public static int FILE_SAVE = R.id.btn_file_save;
}
