package com.evleZo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the list adapters that show each item in a list_row_object_list row: a title, a line
 * under it and a time on the right. The list is kept by reference, not copied.
 */
public abstract class LazyAdapterRows<T> extends BaseAdapter {

	protected Activity activity;
	protected List<T> data;
	private LayoutInflater inflater;

	public LazyAdapterRows(Activity a, List<T> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the item, as LazyAdapterTrip does.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	// Fills a row, reusing a recycled one when given
	protected View bindRow(View convertView, String title, String artist, String duration) {
		View vi = convertView != null ? convertView : inflater.inflate(R.layout.list_row_object_list, null);
		((TextView) vi.findViewById(R.id.title)).setText(title);
		((TextView) vi.findViewById(R.id.artist)).setText(artist);
		((TextView) vi.findViewById(R.id.duration)).setText(duration);
		return vi;
	}
}
