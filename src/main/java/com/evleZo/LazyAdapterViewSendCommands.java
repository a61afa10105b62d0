/*
 * Lists the object's commands by description alone, leaving the second line and the time of each
 * row empty.
 */
package com.evleZo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evleZo.Tavl.Domain.ObjectsCommandData;
import com.evleZo.Tavl.Domain.ObjectsCommandDataList;

/**
 * One row per command of the object, showing its description.
 */
public class LazyAdapterViewSendCommands extends LazyAdapterRows<ObjectsCommandData> {

	public LazyAdapterViewSendCommands(Activity a, ObjectsCommandDataList d) {
		// Keeps the list that getObjectCommandDataList returns, so the rows follow that list.
		super(a, d.getObjectCommandDataList());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return bindRow(convertView, data.get(position).getDescription(), "", "");
	}
}
