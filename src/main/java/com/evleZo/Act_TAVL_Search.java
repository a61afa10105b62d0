/*
 * Lets a signed-in user pick one or more unit names in a comma-separated autocomplete box, then
 * turns them into a comma-joined list of unit ids for the object list screen. onCreate loads the
 * menu, checks the login, and calls Initialization, which fills two static arrays in
 * ApplicationStatistics from _ObjectListMap and binds them to the box. The two arrays are a name
 * array and an id/name pair array with matching indexes. Search_Click resolves the typed names
 * through GetObjectIdFromName and passes the result through two static fields before opening
 * Act_TAVL_ObjectList. asyncLoadPreSearch and legacyGetPreSearchData fetch the units from the
 * service instead, and fill the same arrays through bindingListLoadPreSearch.
 */
package com.evleZo;

import Domains.ServiceResponse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.evleZo.Tavl.Domain.UserInfo;
import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.WebAPI.ServiceCaller;
import com.evleZo.Tavl.menu.MenuController;

import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Act_TAVL_Search extends Activity
{
    /**
     * Screen name passed to every MenuController call so menu, logout and toast handling know
     * which screen asked.
     */
    private String ActivityName = "TAVLSearch";
    private final Logger LOG = LoggerFactory.getLogger(" SEARCH_SCREEN ");

    /**
     * Key of the unit id, read both from _ObjectListMap entries and from each JSON object of the
     * service response.
     */
    private static final String k_ObjectId = "unitId";
    /**
     * JSON key of the display name; the map-based path reads the name from "Number" instead.
     */
    private static final String k_Full_Name = "numberStr";

    /**
     * Comma-joined ids written by Search_Click; kept static so another screen can read it after
     * this one has finished.
     */
    public static String TavlSerachObjectList = "";
    /**
     * Set to "YES" only when a search resolves at least one id; nothing in this class sets it back
     * to "NO".
     */
    public static String TavlSerachEnable = "NO";

    private ArrayAdapter<String> adapter;
    private MultiAutoCompleteTextView multiAutoCompleteSearch;

    ProgressDialog pro_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Any exception during setup is logged together with the current user's identity and is
        // not rethrown, so the screen can stay open with no adapter bound.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_search);
            //
            // CODE to check Authentication and Authorization.
            checklogin();
            LOG.info("Authorization Verified..");

            // Application Initialization
            Initialization();
            LOG.info("Initialized..");
        }
        catch (Exception ex)
        {
            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }

    // Load Preserch List
    public class asyncLoadPreSearch extends AsyncTask<Void, Void, ServiceResponse> {
        /**
         * Created on the UI thread in onPreExecute and dismissed in onPostExecute, so it covers
         * both the service call and the parsing of its result.
         */
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Act_TAVL_Search.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.Search_Loading));
            // Back cannot close the dialog, but the Cancel button dismisses it. Cancel only closes
            // the dialog, and the task still runs and binds its result when it finishes.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            progressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(Void... arg0) {
            // Variables
            ServiceResponse _serviceResponse;

            try {
                // Uses the overload that takes LOG. Any exception is turned into a response with
                // code -4, the message and the stack trace text, so onPostExecute always receives
                // a response. Because -4 is not HTTP_OK, the binder then shows the server-side
                // problem toast.
                _serviceResponse = new ServiceCaller().GetSearchUnits("", "FirstStage", ApplicationStatistics.MapGeoCoding,LOG);
            }catch (Exception ex)
            {
                _serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
            }
            return  _serviceResponse;
        }

        @Override
        public void onPostExecute(ServiceResponse _serviceResponse){
            // binding List
            bindingListLoadPreSearch(_serviceResponse);
            // Dismissed only after binding, so the dialog stays up while the JSON is parsed and
            // the box is filled.
            progressDialog.dismiss();
        }
    }

    // Autocomplete Box
    private void bindAutoCompleteBox() {
        // initialization adapter with information for array string last and start comma one by one
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ApplicationStatistics.TAVLSearch_ObjectNameArray);
        // Binds the array object as it is at this moment; the adapter is only rebuilt when this
        // method runs again after the arrays are replaced.
        multiAutoCompleteSearch.setAdapter(adapter);
        // Suggestions appear after the first typed character of each token.
        multiAutoCompleteSearch.setThreshold(1);
        // The comma tokenizer completes each comma-separated token on its own and appends ", "
        // after every chosen name. For example, picking two names leaves "AB1, CD2, " in the box.
        multiAutoCompleteSearch.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        Toast.makeText(this,getResources().getString(R.string.Search_Box_Loaded_Successfully),Toast.LENGTH_LONG).show();
    }

    //CODE to check Authentication and Authorization.
    private void checklogin(){
        // Menu items load before the login check. The check does not stop onCreate, so
        // Initialization still runs after Menu_Logout.
        new MenuController(getApplicationContext()).load_menuItems(this.ActivityName, Act_TAVL_Search.this);
        // check for login
        if(Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser == null || "".equals(Act_TAVL_Login.filterAdminUser))
        {
            // Reached when loginstatus is not 1 or filterAdminUser is null or empty.
            new MenuController(getApplicationContext()).Menu_Logout(this.ActivityName);
        }
    }

    // Application Initialization
    private void Initialization(){
        // The box must be found before the arrays are extracted, because bindAutoCompleteBox sets
        // its adapter.
        this.multiAutoCompleteSearch = (MultiAutoCompleteTextView) findViewById(R.id.A_C_SearchBox);
        // for first time to pre load search data
        extractPreSeacrhInformatinFromObjectList();
        //Click event for single list row
        this.multiAutoCompleteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a suggestion only shows the chosen text; ids are resolved later, in
                // Search_Click.
                Toast.makeText(getBaseContext(), getResources().getString(R.string.Search_Text) + ": " + parent.getItemAtPosition(position), Toast.LENGTH_LONG).show();
            }
        });
    }

    //
    // extract PreSeacrh Information From ObjectList
    private void extractPreSeacrhInformatinFromObjectList(){
        // With no connected active network, nothing is extracted or bound and only a toast is
        // shown.
        if(isNetworkAvailable()) {
            // check for length of Object List
            if (ApplicationStatistics._ObjectListMap.size() > 0) {

                //  initialization static variable
                int len = ApplicationStatistics._ObjectListMap.size();
                // Both arrays are replaced with fresh ones sized to the map, so row i of each
                // describes the same entry. For example, an entry {unitId: 7, Number: "AB1"} at
                // index 0 gives name[0] = "AB1" and list[0] = {"7", "AB1"}.
                ApplicationStatistics.TAVLSearch_ObjectListArray = new String[len][2];
                ApplicationStatistics.TAVLSearch_ObjectNameArray = new String[len];

                // Information Extraction from Object list
                for (int i = 0; i < len; i++) {
                    ApplicationStatistics.TAVLSearch_ObjectNameArray[i] = ApplicationStatistics._ObjectListMap.get(i).get("Number").toString();
                    ApplicationStatistics.TAVLSearch_ObjectListArray[i][0] = ApplicationStatistics._ObjectListMap.get(i).get(k_ObjectId).toString();
                    ApplicationStatistics.TAVLSearch_ObjectListArray[i][1] = ApplicationStatistics._ObjectListMap.get(i).get("Number").toString();
                }

                // Binding for setArray
                bindAutoCompleteBox();
            } else
            {
                // An empty map leaves the previous static arrays in place and binds nothing.
                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Information_Found));
            }
        }
        else {
            Toast.makeText(Act_TAVL_Search.this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), Toast.LENGTH_SHORT).show();
        }
    }
    // Method for Checking the Internet Connection
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // Load Data And Bending
    //for Getting preSeatch information Separate
    private void legacyGetPreSearchData(){


        // Runs on the calling thread with no progress dialog, using the overload without LOG. It
        // adds the parent tag before handing the response to the binder.
        ServiceResponse _serviceResponse;
        try {
             _serviceResponse = new ServiceCaller().GetSearchUnits("", "FirstStage", ApplicationStatistics.MapGeoCoding);

             _serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(), "GetSearchUnits"));

        }catch (Exception ex)
        {
            // Failures become a -4 response, as in the async task, so the binder reports them as a
            // server-side problem.
            _serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));

            LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + _serviceResponse.getResponseCode() + ", \n ResponseContent : " + _serviceResponse.getContent() + ", \n ResponseExpection : " + _serviceResponse.getException());
        }
        // binding List
        bindingListLoadPreSearch(_serviceResponse);
    }

    // Click Event on Search Button
    public void Search_Click(View view) {
        try {

            LOG.info("Seatch Button Clicked");

            //check for Entered Object Name
            if (this.multiAutoCompleteSearch.getText().length() > 0) {
                // Call for Object ID
                TavlSerachObjectList = GetObjectIdFromName(this.multiAutoCompleteSearch.getText().toString().trim());

                // Object id is present or not
                if (TavlSerachObjectList.length() > 0) {
                    TavlSerachEnable = "YES";
                    LOG.info("Moving to Object List Screen");
                    //Go to ObjectList Activity
                    Intent intent = new Intent();
                    // The ids are passed through the static fields rather than intent extras.
                    intent.setClass(this, Act_TAVL_ObjectList.class);
                    startActivityForResult(intent, 0);
                    // This screen finishes right after starting the next one, so it never receives
                    // that activity's result.
                    finish();
                } else {
                    LOG.info("Enter Object Name is not Present !");
                    Toast.makeText(this, getResources().getString(R.string.Entered_Object_Not_Present), Toast.LENGTH_LONG).show();
                }
            } else
            {
                LOG.info("Please Enter Object Name First !");
                Toast.makeText(this, getResources().getString(R.string.Please_Enter_Object_Name_First), Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {
            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Seatch Button Clicked UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }

    // For getting object according to search item
    private String GetObjectIdFromName(String NameList){

        // for remove last comma and update information to string variable
        String TempObjectIDs1;
        // Collects matched ids, each followed by a comma; the trailing comma is removed on return.
        String TempObjectIDs2 = "";
        // Trailing comma removal only matches a space followed by a comma. The tokenizer's
        // trailing ", " is already trimmed to "," by the caller, and split drops the empty piece
        // after it.
        NameList = NameList.replaceAll(" ,$", "");
        System.out.println("NameList:" + NameList);
        // Example: "AB1, CD2, AB1," splits into "AB1", " CD2" and " AB1"; split drops the trailing
        // empty piece.
        String[] NameArray = NameList.split(",");

        // getting object according to search item
        for(int i = 0; i < NameArray.length; i++)
        {
            // Exact, case-sensitive match against the name array. For duplicate names, indexOf
            // returns the first index, and unknown names give -1 and are skipped.
            int index = Arrays.asList(ApplicationStatistics.TAVLSearch_ObjectNameArray).indexOf(NameArray[i].trim());
            System.out.println("index:" + index);
            TempObjectIDs1 = "";
            if (index != -1) {
                TempObjectIDs1 = ApplicationStatistics.TAVLSearch_ObjectListArray[index][0];
                System.out.println("index:" + index + ",NameArray[i]:" + NameArray[i] + ", TempObjectIDs1:" + TempObjectIDs1);
                // compare whole comma-delimited ids so one id is not mistaken for part of another
                if (!("," + TempObjectIDs2).contains("," + TempObjectIDs1 + ",")) {
                    TempObjectIDs2 = TempObjectIDs2 + TempObjectIDs1 + ",";
                    System.out.println("if not coantain :" + TempObjectIDs2);
                }
            }
        }
        System.out.println("TempObjectIDs2:" + TempObjectIDs2.replaceAll(",$",""));
        // Send responce after update information and contains to temporay localvariable
        return  TempObjectIDs2.replaceAll(",$","");
    }

    // Binding Load Preserch result for set on array Component and mapping String
    private void bindingListLoadPreSearch(ServiceResponse _serviceResponse) {
        try {

            // check for result
            if (_serviceResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // again update same response and get information
                _serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponse.getContent(), "GetSearchUnits"));

                // get information according to key
                JSONArray aryJSONStrings = new JSONObject(_serviceResponse.getContent()).getJSONArray("landMarks");

                // check for length
                if (aryJSONStrings.length() > 0) {

                    // initialization static variable and set length of array
                    ApplicationStatistics.TAVLSearch_ObjectListArray = new String[aryJSONStrings.length()][2];
                    // Arrays are replaced only when the result is not empty. On an empty result,
                    // the earlier arrays stay in place behind the "no information" toast.
                    ApplicationStatistics.TAVLSearch_ObjectNameArray = new String[aryJSONStrings.length()];
                    // org.json getString throws when a key is missing. The catch below then shows
                    // the client-side toast and logs the error with the user details.
                    for (int i = 0; i < aryJSONStrings.length(); i++) {
                        // set data to array
                        ApplicationStatistics.TAVLSearch_ObjectNameArray[i] = aryJSONStrings.getJSONObject(i).getString(k_Full_Name).toString();
                        ApplicationStatistics.TAVLSearch_ObjectListArray[i][0] = aryJSONStrings.getJSONObject(i).getString(k_ObjectId).toString();
                        ApplicationStatistics.TAVLSearch_ObjectListArray[i][1] = aryJSONStrings.getJSONObject(i).getString(k_Full_Name).toString();
                    }
                    // bind AutoComplete Box
                    bindAutoCompleteBox();
                } else {
                    new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Information_Found));
                }
            } else {
                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + _serviceResponse.getContent(), LOG);
            }
        } catch (Exception ex) {
            // Covers JSON parse failures and a null content string, so a malformed response never
            // escapes this method.
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientId() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }

    // Load Menu Items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; the selection is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item delegates to MenuController, finishes this screen and returns true;
        // any other item falls through to the superclass result.
        switch (item.getItemId()) {
            case R.id.action_home:
                // Home receives the login status and filterAdminUser so MenuController can choose
                // the destination.
                new MenuController(getApplicationContext()).Menu_Home(this.ActivityName, Act_TAVL_Login.loginstatus, Act_TAVL_Login.filterAdminUser);
                finish();
                break;
            case R.id.action_search:
                new MenuController(getApplicationContext()).Menu_Search(this.ActivityName);
                finish();
                break;
            case R.id.action_refresh:
                new MenuController(getApplicationContext()).Menu_Refresh(this.ActivityName);
                finish();
                break;

            case R.id.action_setting:
                new MenuController(getApplicationContext()).Menu_Settings(this.ActivityName);
                finish();
                break;

            case R.id.action_about:
                new MenuController(getApplicationContext()).Menu_About(this.ActivityName);
                finish();
                break;

            case R.id.action_logout:
                new MenuController(getApplicationContext()).Menu_Logout(this.ActivityName);
                finish();
                break;
            case R.id.action_visit_site:
                // The visit-site item and the action bar home icon both call Menu_Home_Icon with
                // the same website URL string resource.
                new MenuController(getApplicationContext()).Menu_Home_Icon(this.ActivityName, getResources().getString(R.string.teltonika_website_url));
                finish();
                break;
            case android.R.id.home:
                new MenuController(getApplicationContext()).Menu_Home_Icon(this.ActivityName, getResources().getString(R.string.teltonika_website_url));
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
