package com.evleZo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.RegexUtilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per object, read by the Act_TAVL_ObjectList KEY_ constants: name, speed and landmark,
 * time, and the moving or stopped icon by the speed rule of MapInfoWindowAdapter.
 */
public class LazyAdapterObjectList extends LazyAdapterRows<HashMap<String, String>> {

	public LazyAdapterObjectList(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> row = data.get(position);
		String speed = ApplicationStatistics.MapSpeedGetFromResources + " : " + row.get(Act_TAVL_ObjectList.KEY_Speed);
		View vi = bindRow(convertView, row.get(Act_TAVL_ObjectList.KEY_Full_Name),
				speed + ", " + row.get(Act_TAVL_ObjectList.KEY_LanMarks), row.get(Act_TAVL_ObjectList.KEY_TimeStamp));
		boolean moving = new RegexUtilities().GetSpeedFromString(speed, ApplicationStatistics.MapSpeedGetFromResources + " : (\\d{0,4}|[0-9]+.[0-9]+)-|,") > 3.0;
		((ImageView) vi.findViewById(R.id.list_image)).setImageResource(moving ? R.drawable.greenstart : R.drawable.redstop);
		return vi;
	}
}
