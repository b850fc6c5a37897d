/*
 * Shows AboutItem objects as single-text platform rows whose text is the item's title rather than
 * its toString.
 */
package aboutlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the About list, each showing its item's title.
 */
public class AboutItemAdapter extends ArrayAdapter<AboutItem> {

	public AboutItemAdapter(Context context, Activity activity, ArrayList<AboutItem> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		// The cast holds because simple_list_item_1's root is a TextView; the superclass reuses
		// convertView when one is given.
		TextView view = (TextView) super.getView(i, convertView, viewGroup);
		view.setText(getItem(i).title);
		return view;
	}
}
