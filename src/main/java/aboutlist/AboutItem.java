package aboutlist;

import android.graphics.drawable.Drawable;

/**
 * One row of the About list: its type, title, the page it opens (if any) and an optional icon.
 */
public class AboutItem {
	public int type;
	public String title;
	public String file;
	public Drawable icon;

	public AboutItem(int type, String title, String file, Drawable icon) {
		this.type = type;
		this.title = title;
		this.file = file;
		this.icon = icon;
	}
}
