/*
 * Turns the trip row maps into list rows. getCount follows the list size, and getView fills a
 * list_row_trip layout from the map at that position, reading the same KEY_ constants that
 * Act_TAVL_Trip used to build the maps. Recycled row views are reused, but their text views are
 * looked up again on every call.
 */
package com.evleZo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapterTrip extends BaseAdapter {
	    
	    private Activity activity;	 
	    /**
	     * Static, so every instance shares it, and each constructor overwrites it with the
	     * inflater of the newest activity.
	     */
	    private static LayoutInflater inflater=null;
	    public ImageLoader imageLoader; 
	    /**
	     * The list is kept by reference, so changes to the caller's list show up on the next
	     * getCount or getView.
	     */
	    private ArrayList<HashMap<String, String>> data;
	    
	 public LazyAdapterTrip(Activity a, ArrayList<HashMap<String, String>> d) {
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   	    imageLoader=new ImageLoader(activity.getApplicationContext());
	    }
	 
	    public int getCount() {
	        return data.size();
	    }
	 
	    /**
	     * Returns the position itself, not the row map; the row data is read from the list passed
	     * in.
	     */
	    public Object getItem(int position) {
	        return position;
	    }
	 
    public long getItemId(int position) {
        return position;
    }
       
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        
       // Only a missing view is inflated; a recycled one is refilled in place.
       if (convertView == null) {
       	vi = inflater.inflate(R.layout.list_row_trip, null);
      	 	 }

        
        TextView  tripNumber=(TextView)vi.findViewById(R.id.TripNumber);
        TextView  TripStartTime=(TextView)vi.findViewById(R.id.tripStartTimeShow);
        TextView  TripStarLocation=(TextView)vi.findViewById(R.id.tripStarLocation);
        TextView  TripStoptime=(TextView)vi.findViewById(R.id.tripStopTimeShow);
        TextView  TripStopLocation=(TextView)vi.findViewById(R.id.tripStopLocation);
        TextView  TripDistance=(TextView)vi.findViewById(R.id.tripTotalDistanceShow);
        TextView  TripTotaltime=(TextView)vi.findViewById(R.id.tripTotalTimeShow);
       
        HashMap<String, String> song = new HashMap<String, String>();        
        song = data.get(position);
        // Logs the row's whole map at debug level each time a row is drawn.
        Log.d("listing3", "getlist3 "+ data.get(position).toString());
       
        TripStartTime.setText(song.get(Act_TAVL_Trip.KEY_TripStartTime));
        TripStarLocation.setText(song.get(Act_TAVL_Trip.KEY_TripStartLocation));	
        TripStoptime.setText(song.get(Act_TAVL_Trip.KEY_TripStopTime));
        TripStopLocation.setText(song.get(Act_TAVL_Trip.KEY_TripStopLocation));
        tripNumber.setText(song.get(Act_TAVL_Trip.KEY_TripNumber));
        TripDistance.setText(song.get(Act_TAVL_Trip.KEY_TripTotalDistance));
        TripTotaltime.setText(song.get(Act_TAVL_Trip.KEY_TripDuration));
        return vi;
    }
}
