/*
 * Binds a list of CustomData entries to cells inflated from custom_layout. Each cell's image shows
 * the entry's bitmap and its text shows the entry's string. Cells that scroll out of sight come
 * back through convertView and are refilled.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Grid cell adapter: each cell shows the entry's bitmap and name (layout custom_layout).
 */
public class CustomAdapter extends ArrayAdapter<CustomData> {
	/**
	 * Taken once from the constructor's context, so getView does not look up the inflater for
	 * every cell.
	 */
	private LayoutInflater mInflater;

	public CustomAdapter(Context context, int resource, List<CustomData> objects) {
		super(context, resource, objects);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has the layout, so only new cells are inflated; attachToRoot is
		// false because the grid adds the view itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_layout, parent, false);
		}
		CustomData mCustomData = getItem(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(mCustomData.getmBitmap());
		((TextView) convertView.findViewById(R.id.text)).setText(mCustomData.getmString());
		return convertView;
	}
}
