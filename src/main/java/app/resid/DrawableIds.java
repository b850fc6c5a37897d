package app.resid;

import com.norritec.linearequation.R;

/**
 * Drawable resource ids under letter-suffixed names, held in non-final statics.
 */
public abstract class DrawableIds {
    public static int iconA = R.drawable.main;
    public static int iconB = R.drawable.settings;
    public static int iconC = R.drawable.chart;
    public static int iconD = R.drawable.about;
    public static int iconE = R.drawable.graph;
}
