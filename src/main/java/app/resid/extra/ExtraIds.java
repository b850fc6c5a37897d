/*
 * Holds the seekbar input's view id in a non-final static.
 */
package app.resid.extra;

import com.norritec.linearequation.R;

public abstract class ExtraIds {
    public static int seekbarInput = R.id.seekbar_input;
}
