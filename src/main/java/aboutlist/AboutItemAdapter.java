package aboutlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the About list, each showing its item's title.
 */
public class AboutItemAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	ArrayList<AboutItem> items;

	public AboutItemAdapter(Context context, Activity activity, ArrayList<AboutItem> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(i).title);
		return convertView;
	}
}
