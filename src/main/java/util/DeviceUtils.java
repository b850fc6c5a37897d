/*
 * Computes the screen diagonal in inches: each side's pixels divided by that axis's dpi gives
 * inches, and Pythagoras combines the two.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class DeviceUtils {

    /**
     * Screen diagonal in inches, from the display metrics.
     */
    public static double getScreenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
