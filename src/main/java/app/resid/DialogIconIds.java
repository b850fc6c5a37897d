package app.resid;

import com.norritec.linearequation.R;

/**
 * Icon drawable id of the app's dialogs, held in a non-final static.
 */
public abstract class DialogIconIds {
    public static int dialogIcon = R.drawable.ic_launcher;
}
