/*
 * Renders the contents of a Google Maps marker's info window from a single list-row layout that is
 * inflated once and reused. Each time the window opens, the marker's title and snippet are written
 * into the row, and a moving or stopped icon is chosen by pulling a speed out of the snippet text.
 */
package com.evleZo.Tavl.Designs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleZo.R;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.RegexUtilities;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter   implements GoogleMap.InfoWindowAdapter {

	private final  View myContentsView;
	public MapInfoWindowAdapter(Context _context) {
		// Inflated only once, so every marker shares this view and each call must overwrite all
		// fields it shows.
		myContentsView = LayoutInflater.from(_context).inflate(R.layout.list_row_object_list, null);
			
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null makes Google Maps keep its default window frame and ask getInfoContents
		// for the inner view.
		return null;
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		
		// The pattern below is built from ApplicationStatistics.MapSpeedGetFromResources, so
		// changing that label changes the text searched for; with the default it looks for "Speed
		// : " followed by a number and "-", or for a comma.
		RegexUtilities _regexUtilities= new RegexUtilities();
		TextView tvTitle = ((TextView)myContentsView.findViewById(R.id.title));
		TextView tvSnippet = ((TextView)myContentsView.findViewById(R.id.artist));
		TextView Time = ((TextView)myContentsView.findViewById(R.id.duration));
		ImageView thumb_image=(ImageView)myContentsView.findViewById(R.id.list_image);
		String _snipped = marker.getSnippet();
		tvTitle.setText(marker.getTitle());
		
		
		
		// A speed above 3 shows the "moving" icon, otherwise the "stopped" one
		if(_regexUtilities.GetSpeedFromString(_snipped , ApplicationStatistics.MapSpeedGetFromResources + " : (\\d{0,4}|[0-9]+.[0-9]+)-|,") > 3.0 )
		{

			thumb_image.setImageResource(R.drawable.greenstart);
		}
		else
		{

			thumb_image.setImageResource(R.drawable.redstop);
		}
		
		tvSnippet.setText(marker.getSnippet());
		
		// Cleared because the reused row layout has this field and it would otherwise keep its
		// last text.
		Time.setText("");
		return myContentsView;
	}
	
	

}
