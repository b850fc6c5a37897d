/*
 * Binds ConstantData items to the platform's two-line rows, with the name in text1 and the value,
 * as String.valueOf text, in text2.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norritec.act_constant.ConstantData;

import java.util.ArrayList;

/**
 * Rows of the constant list: the constant's name over its value.
 */
public class ConstantAdapter extends ArrayAdapter<ConstantData> {

	public ConstantAdapter(Context context, ArrayList list) {
		// Naming text1 lets the superclass find a TextView inside the two-line layout; whatever it
		// writes there, getView then overwrites.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View view = super.getView(i, convertView, viewGroup);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(i).name);
		((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(getItem(i).value));
		return view;
	}
}
