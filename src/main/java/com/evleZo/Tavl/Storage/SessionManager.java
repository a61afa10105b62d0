/*
 * Stores login state, credentials and map and unit settings in one private SharedPreferences file,
 * and reads them back. Every write goes through the single editor opened in the constructor and is
 * committed synchronously. Reads of unit and map settings fall back to static defaults in
 * ServiceStatistics and ApplicationStatistics when a key was never stored. checkLogin and
 * logoutUser send the user to the login activity in a new, cleared task. logoutUser first wipes
 * every key in the file, so unit and map settings also return to their defaults.
 */
package com.evleZo.Tavl.Storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evleZo.Act_TAVL_Login;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;

import java.util.HashMap;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "TAVL";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE, and within one process the same name always
        // yields the same preferences object.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept for the object's lifetime, so values put by any method stay pending
        // in it until a later commit() writes them all.
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String _user, String _password, String _clientcode ,String _ipAddress) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // These four keys must match the ones read back in getUserDetails.
        editor.putString("user", _user);
        editor.putString("password", _password);
        editor.putString("clientcode", _clientcode);
        editor.putString("ipAddress", _ipAddress);

        // commit() writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }


    /**
     * Stores the date format, unit system, distance and speed units and map options as strings
     * under fixed keys that getUnitsInformationDetails reads back.
     */
    public void SaveUnitsInforamtionSession(String _DateFormatStandard, String _CurrentUnitFormat, String _CurrentUnitDistance,
                                            String _CurrentUnitSpeed,String _MapGeoCoding,String _MapPadding,
                                            String _MapLiveTrackRefreshInterval,String _MapLiveTrackMakerShown,
                                            String _MapType,String _MapDetailedTrackHistory) {

        editor.putString("Date_Format_Standard", _DateFormatStandard);
        editor.putString("Current_Unit_Format", _CurrentUnitFormat);
        editor.putString("Current_Unit_Distance", _CurrentUnitDistance);
        editor.putString("Current_Unit_Speed", _CurrentUnitSpeed);
        editor.putString("MapGeoCoding", _MapGeoCoding);
        editor.putString("MapPadding", _MapPadding);
        // The interval is given in seconds and stored in milliseconds, so "5" becomes "5000". A
        // null or non-numeric value throws NumberFormatException here. The puts above then stay
        // pending in the shared editor and are written by the next commit made through it.
        long ConvereedMilisecond=1000*(Long.parseLong(_MapLiveTrackRefreshInterval));
        editor.putString("MapLiveTrackRefreshInterval", ConvereedMilisecond+"");
        editor.putString("MapLiveTrackMakerShown", _MapLiveTrackMakerShown);
        editor.putString("MapType", _MapType);
        editor.putString("MapDetailedTrackHistory", _MapDetailedTrackHistory);
        editor.commit();
    }

    /**
     * Returns the ten settings under the same keys used by SaveUnitsInforamtionSession. Each entry
     * is the stored value if the key exists, else the static default. No entry is null unless its
     * default is.
     */
    public HashMap<String, String> getUnitsInformationDetails() {

        HashMap<String, String> user = new HashMap<String, String>();
        // Logs the first four static defaults, not the stored values.
        System.out.println("Seesion Manager :- SDate:" + ServiceStatistics.DateStandardFormat
                + ", UnitF:" + ServiceStatistics.CurrentUnitFormat + ", CUD:" + ServiceStatistics.CurrentUnitDistance
                + ", CUS" + ServiceStatistics.CurrentUnitSpeed);

        // Each key is read twice: once to test whether it is missing, once to take the stored
        // value.
        user.put("Date_Format_Standard", pref.getString("Date_Format_Standard", null)==null?ServiceStatistics.DateStandardFormat:pref.getString("Date_Format_Standard", null));
        user.put("Current_Unit_Format", pref.getString("Current_Unit_Format", null)==null? ServiceStatistics.CurrentUnitFormat:pref.getString("Current_Unit_Format", null));
        user.put("Current_Unit_Distance", pref.getString("Current_Unit_Distance", null)==null? ServiceStatistics.CurrentUnitDistance:pref.getString("Current_Unit_Distance", null));
        user.put("Current_Unit_Speed", pref.getString("Current_Unit_Speed", null)==null?ServiceStatistics.CurrentUnitSpeed:pref.getString("Current_Unit_Speed", null));
        user.put("MapGeoCoding", pref.getString("MapGeoCoding", null)==null? ApplicationStatistics.MapGeoCoding:pref.getString("MapGeoCoding", null));
        user.put("MapPadding", pref.getString("MapPadding", null)==null?ApplicationStatistics.MapPadding:pref.getString("MapPadding", null));
        // A stored value here is already in milliseconds. The fallback is used exactly as it
        // stands.
        user.put("MapLiveTrackRefreshInterval", pref.getString("MapLiveTrackRefreshInterval", null)==null?ApplicationStatistics.MapLiveTrackRefreshInterval:pref.getString("MapLiveTrackRefreshInterval", null));
        user.put("MapLiveTrackMakerShown", pref.getString("MapLiveTrackMakerShown", null)==null?ApplicationStatistics.MapLiveTrackMakerShown:pref.getString("MapLiveTrackMakerShown", null));
        user.put("MapType", pref.getString("MapType", null)==null?ApplicationStatistics.MapType:pref.getString("MapType", null));
        user.put("MapDetailedTrackHistory", pref.getString("MapDetailedTrackHistory", null)==null?ApplicationStatistics.MapDetailedTrackHistory:pref.getString("MapDetailedTrackHistory", null));
        return user;
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else do anything
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Act_TAVL_Login.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            _context.startActivity(i);
        }
    }

    /**
     * Get stored session data
     */

    public HashMap<String, String> getUserDetails() {
        // Unlike getUnitsInformationDetails, missing keys give null entries here, so after
        // logoutUser all four are null.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("user", pref.getString("user", null));
        user.put("password", pref.getString("password", null));
        user.put("clientcode", pref.getString("clientcode", null));
        user.put("ipAddress", pref.getString("ipAddress", null));

        return user;
    }


    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() empties the whole file, including the login flag and the unit and map settings.
        // After this commit, isLoggedIn() returns false.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, Act_TAVL_Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }


    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Returns false when the flag was never written or was cleared by logoutUser. Only
        // createLoginSession sets it to true.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Writes one string under any key and commits at once, which also flushes anything left
     * pending in the shared editor.
     */
    public void setInformationUsingkeyValue(String key,String Value){
        editor.putString(key, Value);
        editor.commit();
    }

    public String getInformationUsingKey(String key,String DefaultValue){
        // The stored value wins when it is present, and DefaultValue is used only when the key is
        // missing. An empty stored string is returned as it is.
        return pref.getString(key, null)==null?DefaultValue:pref.getString(key, null);
    }
}
