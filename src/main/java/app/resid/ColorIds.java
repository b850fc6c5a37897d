/*
 * Holds color resource ids in non-final statics for other code.
 */
package app.resid;

import com.norritec.linearequation.R;

public abstract class ColorIds {
    public static int titleId = R.color.title;
    public static int messageId = R.color.message;
    public static int buttonId = R.color.button_bk;
}
