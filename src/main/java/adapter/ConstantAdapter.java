package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.act_constant.ConstantData;

import java.util.ArrayList;

/**
 * Rows of the constant list: the constant's name over its value.
 */
public class ConstantAdapter extends BaseAdapter {
	Context context;
	ArrayList list;

	public ConstantAdapter(Context context, ArrayList list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
		}
		ConstantData d = (ConstantData) list.get(i);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(d.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(d.value));
		return convertView;
	}
}
