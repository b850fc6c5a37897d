package res;

import com.norritec.linearequation.R;

/**
 * Menu resource ids under the names the screens use, held in non-final statics. Screens with the
 * same items share one menu.
 */
public abstract class MenuIds {
    public static int MENU_MAIN = R.menu.menu_main;
    public static int menu_show_result = R.menu.menu_main;
    public static int menu_eq2 = R.menu.menu_eq;
    public static int menu_eq = R.menu.menu_eq;
    public static int menu_about = R.menu.menu_about;
    public static int MENU_DECIMAL = R.menu.menu_decimal;
}
