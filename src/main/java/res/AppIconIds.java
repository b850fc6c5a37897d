package res;

import com.norritec.linearequation.R;

/**
 * The app icon's drawable id under the names the screens use, held in non-final statics.
 */
public abstract class AppIconIds {
    public static int ICON = R.drawable.ic_launcher;
    public static int app_icon = R.drawable.ic_launcher;
    public static int ic_launcher = R.drawable.ic_launcher;
}
