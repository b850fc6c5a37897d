package app.resid;

import com.norritec.linearequation.R;

/**
 * Drawable resource ids, each named after its R.drawable entry and held in a non-final static.
 */
public abstract class DrawableIds {
    public static int iconMain = R.drawable.main;
    public static int iconSettings = R.drawable.settings;
    public static int iconChart = R.drawable.chart;
    public static int iconAbout = R.drawable.about;
    public static int iconGraph = R.drawable.graph;
}
