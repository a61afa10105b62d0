/*
 * Shows one vehicle's recorded track for a chosen time window on a Google map. After onCreate
 * confirms the static login state, Initialization prepares the map and then fetches the track.
 * Before Honeycomb the fetch runs on the calling thread, and from Honeycomb on it runs in
 * asyncTrackData; both paths hand the ServiceResponse to bindingListAsyncTrackData. That method
 * parses the JSON, converts each point's time and speed into the user's zone and unit, and passes
 * the list to TripsPoliOther, which draws one polyline and a marker at the last point, then fits
 * the camera. The map, Play Services status, bounds builder and MapLoc are fields shared by these
 * steps, so initilizeMap has to run before any drawing.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.evleZo.Tavl.Designs.MapInfoWindowAdapter;
import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.StaticContent.Values;
import com.evleZo.Tavl.Utilities.GeoCoding;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;
import com.evleZo.Tavl.menu.MenuController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_MapTrack extends FragmentActivity {

    /**
     * Play Services availability code. It is set in initilizeMap and showMapTrack, and
     * TripsPoliOther reads it to decide whether the last-point marker is drawn.
     */
    int status;
    static final String KEY_vectorspeed  = "vectorspeed";
    static final String KEY_GpsTime= "GpsTime";
    static final String KEY_latx = "x";
    static final String KEY_laty = "y";
    static final String KEY_Parent_tag = "Users"; // parent
    /**
     * Public and static, so it outlives this activity instance. It holds the latest point handled
     * by showMapTrack or TripsPoliOther.
     */
    public static LatLng MapLoc;

    /**
     * The k_ values are both the JSON field names read from each element of the messages array and
     * the keys of each parsed point map. TripsPoliOther reads the same keys back as literal
     * strings, so renaming one side breaks drawing.
     */
    static final String k_vectorspeed  = "Speed";
    static final String k_GpsTime= "GpsTime";
    static final String k_latx = "X";
    static final String k_laty = "Y";
    static final String k_Parent_tag = "messages"; // parent

    private GoogleMap gm;
    public String noDataFilter ="";
    /**
     * Points accumulated across showMapTrack calls, with each call drawing a polyline through all
     * of them. TripsPoliOther uses its own local list instead.
     */
    private ArrayList<LatLng> arrayPoints = null;
    /**
     * Rebuilt before every polyline that is added, never reused between draws.
     */
    PolylineOptions polylineOptions;
    /**
     * Scratch values that are overwritten for every point while the response is parsed.
     */
    private Date tempDate;
    private String tempStdDate = "";
    /**
     * Replaced with a new list on each HTTP 200 response, holding one map per JSON point in
     * response order.
     */
    public ArrayList<HashMap<String, String>> trackDrawingList = new ArrayList<HashMap<String, String>>();
    /**
     * Tag passed to every MenuController call made from this screen.
     */
    private String ActivityName = "TAVLMainActivityTrackSelection";
    /**
     * TripsPoliOther replaces this bounds builder before collecting its points, while showMapTrack
     * adds to whichever builder is current.
     */
    LatLngBounds.Builder bc = new LatLngBounds.Builder();
    //region Logging
    private final Logger LOG = LoggerFactory.getLogger(" TRACK_MAP_SCREEN ");
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_map);
            // checklogin finishes this screen after a Menu_Logout call, and then nothing is loaded.
            checklogin();
            if (isFinishing()) return;
            LOG.info("Authorization Verified..");

            Initialization();
            LOG.info("Initialized..");

        } catch (Exception e) {
            // Any failure during setup is only logged together with the static user details, and
            // the screen stays open with whatever was already built.
            MenuController controller = new MenuController(getApplicationContext());
            controller.LogExpection(LOG, e,"UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : "+ UserInfo.getRoleId());
        }

    }

    /**
     * Loads this screen's menu entries, then treats the session as valid only when loginstatus is
     * exactly 1 and filterAdminUser is non-null and non-empty. Otherwise it logs out and finishes,
     * which onCreate detects through isFinishing.
     */
    private void checklogin() {

        MenuController controller = new MenuController(getApplicationContext());
        controller.load_menuItems(ActivityName,this);
        //Log out when the session is not valid
        if (Act_TAVL_Login.loginstatus != 1 || (Act_TAVL_Login.filterAdminUser == null || "".equals(Act_TAVL_Login.filterAdminUser))) {
            MenuController controller1 = new MenuController(getApplicationContext());
            controller1.Menu_Logout(ActivityName);
            finish();
        }

    }

    /**
     * The map is prepared before the track is requested because drawing writes to gm. The two
     * version checks together cover every SDK level, so exactly one load path runs.
     */
    private void Initialization()
    {
        arrayPoints = new ArrayList<LatLng>();
        // Published to shared static state; nothing in this class reads it back.
        ApplicationStatistics.MapSpeedGetFromResources = getResources().getString(R.string.Speed);
        initilizeMap();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            legacyLoadTrackData();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTrackData trackDataTask = new asyncTrackData();
            trackDataTask.execute();
        }

    }

    /**
     * Does nothing once gm is set, so status is only refreshed while gm is still null.
     */
    private void initilizeMap() {
        if (gm == null) {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            // getMap can return null, and that case is handled below with a toast.
            gm = supportMapFragment.getMap();


            // Kept in the field so TripsPoliOther can check it later without querying again.
            status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            if (gm != null) {
                gm.setInfoWindowAdapter(new MapInfoWindowAdapter(getApplicationContext()));

                // The configured type is matched by position in Values.GetMapTypeArray(): indexes
                // 0 to 4 give normal, hybrid, satellite, terrain and none. A value that matches
                // none of them leaves the map's default type.
                if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0]))
                    gm.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1]))
                    gm.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2]))
                    gm.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3]))
                    gm.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4]))
                    gm.setMapType(GoogleMap.MAP_TYPE_NONE);
            }

            // On failure only a toast is shown. TripsPoliOther fetches the map from the fragment
            // again before it places its marker.
            if (gm == null) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.Sorry_Unable_Create_Map), Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }

    /**
     * Draws one point of a track. X arrives as latx and Y as longy, and the LatLng is built as (Y,
     * X), so Y is the latitude, as in TripsPoliOther. OrgVectorSpeed drives the filters and the
     * marker colour, while VectorSpeed only appears in the snippet text.
     */
    private void showMapTrack(String latx, String longy, String VectorSpeed, String OrgVectorSpeed, String timestamp, Boolean islast, int index)
    {
        MapLoc = new LatLng(Double.valueOf(longy), Double.valueOf(latx));
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        // Everything from a hyphen onward is removed, so "42-x" gives 42. A string that ends up
        // empty, such as "-5", makes Double.valueOf throw, and nothing here catches it.
        Double speed = Double.valueOf(OrgVectorSpeed.replaceAll("-.+",""));
        if (status == ConnectionResult.SUCCESS) {
            // The last point gets a marker plus the line when its speed is under 255 and neither
            // coordinate is "0". Other points only extend the line.
            if(islast)
            {
                if(speed < 255 && latx != "0" && longy != "0")
                {

                    GeoCoding gc = new GeoCoding();
                    String landMark= gc.getAddressFromLatLong(Double.parseDouble(longy), Double.parseDouble(latx), this );
                    String msg=getResources().getString(R.string.Speed) + " : "+ VectorSpeed.toString()
                            +", \r\n "+ getResources().getString(R.string.LandMarks)+ " : "+landMark
                            +", \r\n "+ getResources().getString(R.string.Time)+ " : "+ timestamp;
                    // The else below binds to the inner if, so index 0 gets no marker. For any
                    // other index a speed of 0 gives a red marker and a positive speed gives a
                    // green one.
                    if(index != 0 )
                    if(speed == 0)
                    {
                        gm.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(getResources().getString(R.string.Vehicle) + ": " + Act_TAVL_ObjectList.ObjectName)
                                .snippet(msg)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.red)));
                    }
                    else if (speed > 0)
                    {

                        gm.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(getResources().getString(R.string.Vehicle) + ": " + Act_TAVL_ObjectList.ObjectName)
                                .snippet(msg)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.green)));
                    }


                    // Each call adds a new polyline through every accumulated point, so the
                    // earlier polylines stay on the map underneath it.
                    polylineOptions = new PolylineOptions();
                    polylineOptions.color(Color.BLUE);
                    polylineOptions.width(5);
                    arrayPoints.add(MapLoc);
                    bc.include(MapLoc);
                    polylineOptions.addAll(arrayPoints);
                    gm.addPolyline(polylineOptions);

                }
            }
            else if(!ApplicationStatistics.MapDetailedTrackHistory.equals("ENABLE"))
            {
                if(speed < 255  && speed >3 && latx != "0" && longy != "0")
                {
                    polylineOptions = new PolylineOptions();
                    polylineOptions.color(Color.BLUE);
                    polylineOptions.width(5);
                    arrayPoints.add(MapLoc);
                    bc.include(MapLoc);
                    polylineOptions.addAll(arrayPoints);
                    gm.addPolyline(polylineOptions);
                }
            }
            else if(speed < 255 &&  latx != "0" && longy != "0")
            {
                polylineOptions = new PolylineOptions();
                polylineOptions.color(Color.BLUE);
                polylineOptions.width(5);
                arrayPoints.add(MapLoc);
                bc.include(MapLoc);
                polylineOptions.addAll(arrayPoints);
                gm.addPolyline(polylineOptions);
            }
            // Only older devices move the camera for each point, at zoom 15 on the point just
            // handled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                gm.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));
            }
        } else {// Google Play Services are not available
            // Play Services are not usable, so the platform error dialog for status is shown with
            // request code 10.
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                    this, requestCode);
            dialog.show();
        }

    }

    /**
     * Turns a ServiceResponse into trackDrawingList and draws it. Only HTTP 200 is parsed. Any
     * other code, including the -4 built when the call itself threw, shows the server-side error
     * toast with the content appended. Parse or draw failures are shown as a client-side toast and
     * logged.
     */
    private void bindingListAsyncTrackData(ServiceResponse serviceResponse)
    {
        try {

            if (serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //Sucess
                /*Json Content*/
                serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(serviceResponse.getContent(), "GetTrackDateSelection"));
                JSONObject jsonObj = new JSONObject(serviceResponse.getContent());
                JSONArray aryJSONStrings = jsonObj.getJSONArray(k_Parent_tag);
                trackDrawingList = new ArrayList<HashMap<String, String>>();
                if (aryJSONStrings.length() > 0) {
                    // looping through all track points
                    for (int i = 0; i < aryJSONStrings.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The first and last elements get exactly the same fields as every other
                        // element, so each map holds GpsTime, X, Y and Speed.
                        if (i == 0 || i == aryJSONStrings.length() - 1) {
                            // The time string is parsed with the service's date format, shifted
                            // from the server time zone to the device's default zone, and then
                            // reformatted for display.
                            tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_GpsTime).toString(), ServiceStatistics.LandMarkServiceDateFormat);
                            //Date Converted
                            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
                            tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                            map.put(k_GpsTime, tempStdDate);

                            //Actual Lat, Long is used to Draw on Map
                            map.put(k_latx, aryJSONStrings.getJSONObject(i).getString(k_latx));
                            map.put(k_laty, aryJSONStrings.getJSONObject(i).getString(k_laty));
                            Units units = new Units();
                            // Speed is converted from the server unit to the user's unit and
                            // number of decimal places, so the map holds display values rather
                            // than raw readings.
                            map.put(k_vectorspeed, units.ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_vectorspeed).toString(), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed"));
                            trackDrawingList.add(map);
                        } else {
                            //Converted Date
                            tempDate = ServiceStatistics.GetConvertedDate(aryJSONStrings.getJSONObject(i).getString(k_GpsTime).toString(), ServiceStatistics.LandMarkServiceDateFormat);
                            //Date Converted
                            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
                            tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                            map.put(k_GpsTime, tempStdDate);

                            //Actual Lat, Long is used to Draw on Map
                            map.put(k_latx, aryJSONStrings.getJSONObject(i).getString(k_latx));
                            map.put(k_laty, aryJSONStrings.getJSONObject(i).getString(k_laty));

                            Units units = new Units();
                            map.put(k_vectorspeed, units.ConvertTo(aryJSONStrings.getJSONObject(i).getString(k_vectorspeed).toString(), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed"));
                            trackDrawingList.add(map);
                        }
                    }
                    // Reached only with at least one point, which TripsPoliOther needs for its
                    // last-point values and its bounds.
                    TripsPoliOther(trackDrawingList, 0);
                } else {

                    // An empty array is not treated as an error: the no-track toast is shown and
                    // nothing is drawn.
                    MenuController controller = new MenuController(getApplicationContext());
                    controller.Show_Toast_message(ActivityName,getResources().getString(R.string.No_Track_Found));
                    //Show No Data Found Toast Message
                }
            } else {
                //Error
                MenuController controller = new MenuController(getApplicationContext());
                // For a -4 response, the appended content is the exception message.
                controller.Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side)+serviceResponse.getContent(),LOG);
            }

        }
        catch (Exception ex) {
            MenuController controller = new MenuController(getApplicationContext());
            controller.Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side)+ex.getMessage());
            controller=new MenuController(getApplicationContext());
            controller.LogExpection(LOG, ex,"Error during Prasing Information " + "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : "+ UserInfo.getRoleId());
        }

    }


    /**
     * Runs the track request off the UI thread and hands the result back on it. onPreExecute shows
     * the loader, doInBackground calls the service, and onPostExecute draws the track and closes
     * the loader.
     */
    public class asyncTrackData extends
            AsyncTask<Void, Void, ServiceResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() { // Starting Show Loader Message
            progressDialog = new ProgressDialog(Act_TAVL_MapTrack.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.Track_Loading));
            // Back and outside taps cannot close the loader. The Cancel button only dismisses the
            // dialog, so the task keeps running and its result is still drawn.
            progressDialog.setCancelable(false);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    dialog.dismiss();
                }
            });
            progressDialog.show();
        }

        @Override
        protected ServiceResponse  doInBackground(Void... voids)
        {
            ServiceResponse serviceResponse;
            try {
                //Service Call
                serviceResponse =  new ServiceCaller().GetTrackDateSelection(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_DateTimeSelection.CompFromTime, Act_TAVL_DateTimeSelection.CompToTime,LOG);

            } catch (Exception e)
            {
                // -4 never equals HTTP 200, so bindingListAsyncTrackData takes its server-side
                // error branch and shows e.getMessage() as the content.
                serviceResponse = new ServiceResponse(-4, e.getMessage(),new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serviceResponse.getResponseCode() + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());
            }
            return serviceResponse;
        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            // The track is drawn before the loader is dismissed, so the dialog stays visible while
            // parsing and geocoding run.
            bindingListAsyncTrackData(serviceResponse);
            progressDialog.dismiss();
        }
    }

    /**
     * Makes the same request with the same error wrapping as doInBackground, but runs on the
     * calling thread with no loader and draws the result at once.
     */
    private void legacyLoadTrackData() {
        ServiceResponse serviceResponse;
        try {
            //Service Call
            serviceResponse =  new ServiceCaller().GetTrackDateSelection(Integer.parseInt(Act_TAVL_ObjectList.ObjectId), Act_TAVL_DateTimeSelection.CompFromTime, Act_TAVL_DateTimeSelection.CompToTime,LOG);

        }
        catch (Exception e)
        {
            serviceResponse = new ServiceResponse(-4, e.getMessage(),new ServiceCaller().getExceptionStackTrackString(e));
            LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serviceResponse.getResponseCode() + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());
        }

        bindingListAsyncTrackData(serviceResponse);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; its items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every recognised item calls MenuController with this screen's tag, finishes this activity
     * and returns true, while unknown ids go to the superclass. The up button and the visit-site
     * item make the same Menu_Home_Icon call with the website URL resource.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName,getResources().getString(R.string.teltonika_website_url));
                this.finish();
                result = true;
                break;

            case R.id.action_home:
                // Home also passes on the static login status and admin filter.
                new MenuController(getApplicationContext()).Menu_Home(ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
                this.finish();
                result = true;
                break;
            case R.id.action_search:
                new MenuController(getApplicationContext()).Menu_Search(ActivityName);
                this.finish();
                result = true;
                break;
            case R.id.action_refresh:
                new MenuController(getApplicationContext()).Menu_Refresh(ActivityName);
                this.finish();
                result = true;
                break;
            case R.id.action_setting:
                new MenuController(getApplicationContext()).Menu_Settings(ActivityName);
                this.finish();
                result = true;
                break;
            case R.id.action_about:
                new MenuController(getApplicationContext()).Menu_About(ActivityName);
                this.finish();
                result = true;
                break;
            case R.id.action_logout:
                new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
                this.finish();
                result = true;
                break;

            case R.id.action_visit_site:
                new MenuController(getApplicationContext()).Menu_Home_Icon(ActivityName, getResources().getString(R.string.teltonika_website_url));
                this.finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Draws the whole track in one pass. The loop turns every point into a LatLng and adds it to a
     * fresh bounds builder, leaving lat, lon, tripTime, speed and MapLoc holding the last point.
     * After the loop, one marker goes on that last point and one polyline through all points is
     * added before the camera is fitted. The list has to be non-empty, because the checks after
     * the loop read the last point's values.
     */
    public void TripsPoliOther(ArrayList<HashMap<String, String>> trackPoints, int tripNumber) // Drawing Points, Polyine and Displaying Point Details
    {
        // This local list hides the field, so points drawn by showMapTrack are not part of this
        // polyline.
        ArrayList<LatLng> arrayPoints = new ArrayList<LatLng>();
        // A fresh builder, so the camera fits only this track.
        bc = new LatLngBounds.Builder();
        String lat = null;
        String lon = null;
        String tempTime = "";
        boolean filter = true;
        String tripTime = null;
        Location StratPoint = new Location("");
        Location EndPoint = new Location("");
        Double speed = null;
        String mainSpeed = "";

        int i;

        for (i = 0; i < trackPoints.size(); i++) {
            // Y is the latitude and X the longitude, the same (Y, X) order that showMapTrack uses.
            lat = trackPoints.get(i).get("Y");
            lon = trackPoints.get(i).get("X");
            if (i == 0) {
                tempTime = trackPoints.get(i).get("GpsTime");
                StratPoint.setLatitude(Double.valueOf(lat));
                StratPoint.setLongitude(Double.valueOf(lon));
            }

            tripTime = trackPoints.get(i).get("GpsTime");
            arrayPoints.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            // The static MapLoc ends up holding the last point, and that point is used for the
            // marker. Every point goes into the bounds.
            MapLoc = arrayPoints.get(i);
            bc.include(MapLoc);
            EndPoint.setLatitude(Double.valueOf(lat));
            EndPoint.setLongitude(Double.valueOf(lon));
            // A decimal comma becomes a point before the stripping, so "12,5" becomes "12.5".
            // Everything from a hyphen on is then cut, so "12.5-N" gives 12.5.
            if (trackPoints.get(i).get("Speed").contains(","))
            {
                mainSpeed = trackPoints.get(i).get("Speed").replace(",", ".");
                mainSpeed = mainSpeed.replaceAll("-.+","");
            }
            else
            {
                mainSpeed = trackPoints.get(i).get("Speed").replaceAll("-.+", "");
            }
            // A speed that still cannot be parsed, such as the empty string left from "-3", counts
            // as 0.0, and the last-point marker is then red.
            try {
                speed = Double.parseDouble(mainSpeed);
            }
            catch (Exception Ex)
            {
                speed = 0.0;
            }

        }

        // Depends on the status stored by initilizeMap. If Play Services were not available, no
        // marker is drawn, but the polyline below still is.
        if (status == ConnectionResult.SUCCESS) {
            if (filter) {
                // The marker needs the last point's speed under 255 and neither of its coordinates
                // equal to the literal "0".
                if(speed < 255 && !"0".equals(lat) && !"0".equals(lon)){

                    SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);

                    // The map is fetched again from the fragment instead of relying on the gm set
                    // in initilizeMap.
                    gm = supportMapFragment.getMap();

                    GeoCoding gc = new GeoCoding();

                    // Reverse geocodes the last point for the snippet. In both load paths this
                    // runs on the UI thread.
                    String landMark= gc.getAddressFromLatLong(Double.parseDouble(lat), Double.parseDouble(lon), this );
                    // The last point's speed was converted to the user's unit when it was parsed.
                    String msg=getResources().getString(R.string.Speed) + " : "+trackPoints.get(i - 1).get("Speed")
                            +", \r\n "+ getResources().getString(R.string.LandMarks)+ " : "+landMark
                            +", \r\n "+ getResources().getString(R.string.Time)+ " : "+ tripTime;
                    // After the loop i equals the list size, so this check passes for any
                    // non-empty list. The else binds to the inner if: red for speed 0, green above
                    // 0.
                    if(i != 0)
                    if(speed == 0) {
                        gm.addMarker(new MarkerOptions()
                                .position(MapLoc)

                                .title(getResources()
                                        .getString(R.string.Vehicle)
                                        + ": "
                                        + Act_TAVL_ObjectList.ObjectName)
                                .snippet(msg)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.red)));
                    }

                    else if (speed > 0) {

                        gm.addMarker(new MarkerOptions()
                                .position(MapLoc)

                                .title(getResources()
                                        .getString(R.string.Vehicle)
                                        + ": "
                                        + Act_TAVL_ObjectList.ObjectName)
                                .snippet(msg)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.green)));
                    }
                }
            }
        }
        // One polyline holds every track point in order, drawn blue, width 5 and clickable.
        polylineOptions = new PolylineOptions();
        polylineOptions.addAll(arrayPoints);
        polylineOptions.color(Color.BLUE);
        polylineOptions.width(5);
        polylineOptions.clickable(true);
        // MapLoc is the last point and was already included in the loop, so including it again
        // leaves the bounds unchanged.
        arrayPoints.add(MapLoc);
        bc.include(MapLoc);

        try
        {
            // Make Polyline and Move Camera
            if (gm != null) {
                // The polyline is added before the camera moves, so it stays on the map even if
                // fitting fails.
                gm.addPolyline(polylineOptions);
                // Padding is parsed from a string setting. A non-numeric value, or any other
                // failure here, is swallowed by the empty catch and the camera stays where it was.
                gm.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), Integer.parseInt(ApplicationStatistics.MapPadding)));
            }
        }
        catch (Exception ex)
        {

        }
    }



}
