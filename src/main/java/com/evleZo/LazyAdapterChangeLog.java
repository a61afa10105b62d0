/*
 * Binds each change-log entry's version name, new features and date from its map into the shared
 * row of LazyAdapterRows.
 */
package com.evleZo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evleZo.Tavl.StaticContent.Keys;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per version of the change log: version, new features and date.
 */
public class LazyAdapterChangeLog extends LazyAdapterRows<HashMap<String, String>> {

	public LazyAdapterChangeLog(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Position indexes the list passed in, which the adapter keeps by reference.
		HashMap<String, String> row = data.get(position);
		return bindRow(convertView, row.get(Keys.k_ChangeLog_VersionName), row.get(Keys.k_ChangeLog_NewFeatures),
				row.get(Keys.k_ChangeLog_Date));
	}
}
