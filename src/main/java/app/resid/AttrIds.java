package app.resid;

import com.norritec.linearequation.R;

public abstract class AttrIds {
    public static int defaultIndex = 1;
    /**
     * Each attribute is read back by its position in this array.
     */
    public static int[] attrIds = {R.attr.selectedIndex, R.attr.title, R.attr.darkColor};  // selectedIndex has index=0 , title has index=1, darkColor has index=2
    public static int[] attrIdsAlt = {R.attr.attr01,R.attr.attr02_with_value_16,R.attr.attr03_with_default_16};

    public static int selectedIndex = 0;
}
