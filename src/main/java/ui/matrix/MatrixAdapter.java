/*
 * Feeds a list with one view per matrix row, labelled with a 1-based row number and showing the
 * row text from MatrixData, or an empty-row string when each coefficient of that row is zero.
 * count is both the number of rows and the number of columns in the flat coefficient array.
 */
package ui.matrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.Data_Model.MatrixData;
import com.norritec.linearequation.Myapp;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MatrixAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	MatrixData matrix;
	int count = -1;
	Myapp app;

	public MatrixAdapter(Context c, int count, MatrixData m) {
		inflater = LayoutInflater.from(c);
		this.context = c;
		this.count = count;
		this.matrix = m;
		app = (Myapp) context.getApplicationContext();
	}

	/**
	 * Takes effect only on later getView calls; rows already drawn keep their text.
	 */
	public void setMatrix(MatrixData m) {
		this.matrix = m;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row view is inflated once and its TextViews cached in a ViewHolder tag, so
		// recycled views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.matrixRow,
					null);

			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(ViewIds.rowTitle);
			holder.valueView = (TextView) convertView.findViewById(ViewIds.rowValue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(context.getString(StringIds.row)
				+ " " + (i + 1));
		// show the row text only if it has a non-zero coefficient
		for (int j = 0; j < count; j++) {
			// Coefficients are row-major with count columns; e.g. count 3 and row 1 read indexes 3
			// to 5.
			if (matrix.coefficients[count * i + j] != 0) {
				// The format is read on each bind, so a change shows up the next time a row is
				// drawn.
				String fmt = app.getDecimalFormat();
				holder.valueView.setText(matrix.extract_row(i, fmt));
				return convertView;
			}
		}

		holder.valueView.setText(context.getString(StringIds.empty));
		return convertView;
	}

	static class ViewHolder {
		TextView titleView, valueView;
	}
}
