/*
 * Shows each event in the shared row of LazyAdapterRows: the parameter as title, the status
 * beneath it, the time on the right, and the purple dot as its image.
 */
package com.evleZo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per event, read by the Act_TAVL_Events KEY_ constants: parameter, status and time.
 */
public class LazyAdapterEvents extends LazyAdapterRows<HashMap<String, String>> {

	public LazyAdapterEvents(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> row = data.get(position);
		View vi = bindRow(convertView, row.get(Act_TAVL_Events.KEY_Parameter), row.get(Act_TAVL_Events.KEY_Status),
				row.get(Act_TAVL_Events.KEY_Time));
		((ImageView) vi.findViewById(R.id.list_image)).setImageResource(R.drawable.purpledot);
		return vi;
	}
}
