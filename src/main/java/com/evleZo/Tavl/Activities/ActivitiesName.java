/*
 * String constants naming each screen or view of the app, where every value is exactly the text of
 * its own field name. Code can refer to a screen through these fields rather than retyping the
 * literal, so a misspelling fails at compile time. Renaming a field without changing its value, or
 * the reverse, makes the two diverge.
 */
package com.evleZo.Tavl.Activities;

public class ActivitiesName {

	public static final String TAVLSearch = "TAVLSearch";
	public static final String TAVLLicense = "TAVLLicense";
	public static final String TAVLChangeLog = "TAVLChangeLog";
	public static final String TAVLMainActivity = "TAVLMainActivity";
	public static final String TAVLMainActivityAlerts = "TAVLMainActivityAlerts";
	public static final String TAVLMainActivityTrack = "TAVLMainActivityTrack";
	public static final String TAVLTripDateTimeSelection = "TAVLTripDateTimeSelection";
	public static final String TAVLMainActivityTrackSelection = "TAVLMainActivityTrackSelection";
	public static final String TAVLMainActivityTripTrackSelection = "TAVLMainActivityTripTrackSelection";
	public static final String TAVLClientGroup = "TAVLClientGroup";
	/**
	 * Unlike every other entry, both the name and the value here start with "Tavl" rather than
	 * "TAVL", so a match on a "TAVL"-prefixed string will not include it.
	 */
	public static final String TavlSettings = "TavlSettings";
	public static final String TAVLAdmin = "TAVLAdmin";
	public static final String TAVLAboutUs = "TAVLAboutUs";
	public static final String TAVLHome = "TAVLHome";
	public static final String TAVLLoading = "TAVLLoading";
	public static final String TAVLLiveTrack = "TAVLLiveTrack";
	public static final String TAVLReportSelection="TAVLReportSelection";
	public static final String TAVLFindMyCar ="TAVLFindMyCar";
	/**
	 * These three customized list view names differ only by suffix, so each suffix must stay
	 * unique to keep the values distinct.
	 */
	public static final String TAVLCustomizedListView ="TAVLCustomizedListView";
	public static final String TAVLCustomizedListViewAlerts ="TAVLCustomizedListViewAlerts";
	public static final String TAVLCustomizedListViewTrip ="TAVLCustomizedListViewTrip";
	public static final String TAVLEventOccurrLocation ="TAVLEventOccurrLocation";
	public static final String TAVLLoginTestActivity ="TAVLLoginTestActivity";
	public static final String TAVLCurrentLocation = "TAVLCurrentLocation";
	public static final String TAVLDistanceReport = "TAVLDistanceReport";
	public static final String TAVLAllObjectOnMap ="TAVLAllObjectOnMap";
	public static final String TAVLEventsParamMap ="TAVLEventsParamMap";
	public static final String TAVLMenuCommands ="TAVLMenuCommands";
	public static final String TAVLCommandsViewSend ="TAVLCommandsViewSend";
	public static final String TAVLCommandsSMSMailBox ="TAVLCommandsSMSMailBox";
	public static final String TAVLCustomizedListViewParameter ="TAVLCustomizedListViewParameter";
	public static final String TAVLMenuObject ="TAVLMenuObject";
}
