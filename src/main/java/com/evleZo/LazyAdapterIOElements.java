package com.evleZo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per I/O element, read by the Act_TAVL_IOElements KEY_ constants: name, status or value.
 */
public class LazyAdapterIOElements extends LazyAdapterRows<HashMap<String, String>> {

	public LazyAdapterIOElements(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> row = data.get(position);
		return bindRow(convertView, row.get(Act_TAVL_IOElements.KEY_Parameter), row.get(Act_TAVL_IOElements.KEY_Status), "");
	}
}
