/*
 * Turns a coordinate pair into a printable address using the platform Geocoder, and falls back to
 * the coordinates as "lat, lng" text.
 */
package com.evleZo.Tavl.Utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public class GeoCoding
{
	public String getAddressFromLatLong(double latitude, double longitude, Context context)
	{
		try {
			
			  Geocoder geocoder = new Geocoder(context);
              String address="";
			  // (0, 0) is never looked up and comes back as "0.0, 0.0".
			  if(latitude==0 && longitude==0)
				  return latitude +", "+longitude;
			  else
				  System.out.println("GeoCoding latitude:"+latitude+", longitude:"+longitude);
			  
		       // Only one result is requested. A null or empty list makes get(0) throw, and the
		       // catch turns that into the coordinate text.
		       List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				   address =addresses.get(0).getAddressLine(0);
			       String city = addresses.get(0).getAddressLine(1);
			       addresses.get(0).getAddressLine(2);
				return city == null ? address : address + ", "+city;
		} catch (Exception e) {
			e.printStackTrace();
		return latitude +", "+longitude;
		}
	}
}
