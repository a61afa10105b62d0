/*
 * Fixed string choices for settings: enable and disable flags, true and false, license-check
 * defaults, and the list of map type names.
 */
package com.evleZo.Tavl.StaticContent;

public class Values 
{	
	public static final String Disable="DISABLE";
	public static final String Enable="ENABLE";
	public static final String trueStr="true";
	public static final String  falseStr="false";
	public static final String lastLicenseAthenticationDateDefault="";
	public static final String lastLicenseAthenticationStatusDefault = falseStr;

	/**
	 * Builds a new array on each call, so callers can change it without side effects; Enable comes
	 * first.
	 */
	public static String[] GetEableDisableArray()
	{
		String[] array = {Enable, Disable};
		return array;
	}
	
	public static String[] GetMapTypeArray()
	{

		// Includes "MAP_TYPE_NORMAL", the default used for ApplicationStatistics.MapType.
		String[] array = {"MAP_TYPE_NORMAL","MAP_TYPE_HYBRID", "MAP_TYPE_SATELLITE", "MAP_TYPE_TERRAIN", "MAP_TYPE_NONE"};
		return array;
	}

	
}
