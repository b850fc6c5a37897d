package app.resid;

import com.norritec.linearequation.R;

/**
 * App icon drawable id, held in a non-final static.
 */
public abstract class AppIconIds {
    public static int appIcon = R.drawable.ic_launcher;
}
