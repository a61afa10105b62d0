/*
 * Lets the user enter a license key and an IP address, shows the device IMEI, and sends key, IMEI,
 * IP and a fixed application id "1" to a SOAP license service. The button handler first checks
 * connectivity, then execute picks a blocking call below API level 11 or an AsyncTask from 11 on.
 * Both paths treat any response containing "true" as success and open the login screen. The async
 * task reads the text fields when it is constructed, so the values sent are the ones present at
 * tap time.
 */
package com.evleZo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.ConnectionDetector;
import com.evleZo.Tavl.menu.MenuController;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

public class Act_TAVL_LicenseRegistration extends Activity {
    int mFlipping = 0;
    public String License_Key;
    public String IMEINumber;
    TextView tvIMEI;
    EditText tb_licenseKey, tb_ipAddress;
    /**
     * Set once in Initialization from the IP field right after the layout is inflated, so it holds
     * the layout's initial text and does not follow later edits.
     */
    public static String IPAddress;
    static int selectedfilterindex = 0;
    public static String btnclickNameFilter = "";
    /**
     * Static copy of IPAddress taken in Initialization, so its value outlives this activity
     * instance.
     */
    public static String LicenceIpAddress="";
    private String ActivityName = "TAVLLicense";

    private final Logger LOG = LoggerFactory.getLogger(" LICENSE_SCREEN ");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception from inflating or initializing is caught and passed to MenuController's
        // logger with the tag "NONE". The activity keeps running with whatever was set up before
        // the failure.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_license_registration);
            Initialization();
            LOG.info("Initialized..");
        } catch (Exception e) {
            MenuController controller = new MenuController(getApplicationContext());
            controller.LogExpection(LOG, e, "NONE");
        }

    }

    /**
     * getActionBar returns null when the theme provides no action bar, so hide would throw; from
     * onCreate that exception lands in its catch.
     */
    public void HidingActionBar() {
        ActionBar action = getActionBar();
        action.hide();
    }

    /*
    Method to read the input fields and show the IMEI number in the text view
     */
    private void Initialization() {
        HidingActionBar();
        tb_licenseKey = (EditText) findViewById(R.id.etLicensekey);
        tb_ipAddress = (EditText) findViewById(R.id.etIPAddress);
        tvIMEI = (TextView) findViewById(R.id.tvImei);
        // Read before the user can type, so this is the field's layout text; the authentication
        // paths read the field again themselves.
        License_Key = tb_licenseKey.getText().toString();
        IPAddress = tb_ipAddress.getText().toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Only used for display and logging here; each authentication path queries the device id
        // again on its own.
        IMEINumber = tm.getDeviceId();
        tvIMEI.setText("IMEI: " + IMEINumber);
        LicenceIpAddress=IPAddress;
    }

    // onclick event to check the internet connection and run the license check
    public void btnLicense_Click(View view) {
        Boolean isInternetPresent = false;
        // When there is no connectivity, the alert's OK button finishes this activity, so the user
        // leaves the screen rather than retrying.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            execute();
        } else {
            showAlertDialog(Act_TAVL_LicenseRegistration.this, getResources().getString(R.string.app_name),
                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), false);
        }

    }

    /**
     * Function to display simple Alert Dialog
     *
     * @param context - application context
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - success/failure (used to set icon)
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // The context argument only builds the dialog; OK always calls finish on this activity,
        // whatever the status.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // True selects the success icon and false the failure icon; the only caller here passes
        // false.
        alertDialog.setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);

        // Setting OK Button
        alertDialog.setButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Starts login with request code 0 but does not finish this activity itself; the legacy branch
     * of execute finishes it right after, while bindingList does not.
     */
    private void callnewclass() {
        LOG.info("MOVING TO LOGIN Screen");
        Intent intent = new Intent();
        intent.setClass(Act_TAVL_LicenseRegistration.this, Act_TAVL_Login.class);
        startActivityForResult(intent, 0);
    }

    /*
    Method call the license Authentication
     */
    private void execute() {

        // Below API 11 the SOAP call runs on the UI thread and blocks it until the server answers
        // or the call fails.
        if (Build.VERSION.SDK_INT < 11) {
            String Result = legacyLicenseAuthentication();

            // A substring test, so "true" anywhere in the reply counts as success. The legacy call
            // returns an empty string on any exception, which lands in the failure toast with
            // nothing after the space.
            if (Result.contains("true")) {
                Toast toast = Toast.makeText(this,
                        getResources().getString(R.string.License_Authentication_Successful),
                        Toast.LENGTH_LONG);
                toast.show();
                callnewclass();
                finish();
            } else {
                Toast toast = Toast.makeText(this,
                        getResources().getString(R.string.License_Authentication_Fail) + " " + Result,
                        Toast.LENGTH_LONG);
                toast.show();
            }

        } else if (Build.VERSION.SDK_INT >= 11) {
            asyncLicenseAuthentication lAuth = new asyncLicenseAuthentication();
            lAuth.execute();
        }

    }

    /**
     * Runs the same request as legacyLicenseAuthentication off the UI thread, with a
     * non-cancelable progress dialog shown from onPreExecute until onPostExecute.
     */
    public class asyncLicenseAuthentication extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressDialog;
        public String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseCheck_UpdateOne";
        public String OPERATION_NAME_IsValidUser = "androidLicenseCheck_UpdateOne";
        public String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public String SOAP_ADDRESS = ApplicationStatistics.LicenseServiceURL;

        /**
         * Field initializers run on the UI thread when the task is created in execute, so key and
         * ip are captured before doInBackground starts.
         */
        public String key = tb_licenseKey.getText().toString(), ip = tb_ipAddress.getText().toString();
        TelephonyManager tm1 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = tm1.getDeviceId();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Act_TAVL_LicenseRegistration.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.License_Authentication_Loading));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Builds the request with four string properties in the order key, imei, ip,
         * ApplicationId, and returns the reply text or an error code.
         */
        @Override
        protected String doInBackground(Void... arg0) {

            String responseText = "";
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);

            // Use this to add parameters
            PropertyInfo pi = new PropertyInfo();
            pi.setName("key");
            pi.setValue(key);
            pi.setType(String.class);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(imei);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("ip");
            pi2.setValue(ip);
            pi2.setType(String.class);
            request.addProperty(pi2);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);

            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Makes ksoap2 serialize the parameters in the form .NET web services expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
                androidHttpTransport.call(SOAP_ACTION_IsValidUser, envelope);
                // The cast assumes the service answers with a simple value.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                responseText = result.toString();
                Log.d("imei no : " + IMEINumber, "test");
                Log.d("Code : ***", "test");
                Log.d("response no : " + responseText.toString(), "test");
            } catch (IOException e) {
                // IOException maps to "1" and XmlPullParserException to "2". Neither contains
                // "true", so bindingList shows the failure toast with the code appended, for
                // example "… 1".
                responseText = "1";
            } catch (XmlPullParserException e) {
                responseText = "2";
            }
            // The key is masked in the log, while the IMEI, IP and result are written in full.
            LOG.info("key:***, imei:" + imei + ", ip:" + ip + ", ApplicationId:1, Result:" + responseText.toString());

            return responseText + "";
        }

        @Override
        public void onPostExecute(String res) {
            // Runs on the UI thread; the result is handled before the progress dialog is hidden.
            bindingList(res);
            progressDialog.hide();
        }
    }

    /**
     * On failure only a toast appears and the fields stay filled, so the user can edit them and
     * tap again.
     */
    private void bindingList(String res) {
        if (res.toString().contains("true")) {
            Toast toast = Toast.makeText(Act_TAVL_LicenseRegistration.this,
                    getResources().getString(R.string.License_Authentication_Successful), Toast.LENGTH_LONG);
            toast.show();
            // This activity is not finished here, unlike on the legacy path, so it remains under
            // the login screen.
            callnewclass();
        } else {
            Toast toast = Toast.makeText(Act_TAVL_LicenseRegistration.this,
                    getResources().getString(R.string.License_Authentication_Fail) + " " + res,
                    Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Synchronous twin of the async task, used below API 11. It reads key, IP and IMEI at call
     * time.
     */
    private String legacyLicenseAuthentication() {
        String responseText = "";
        String key = tb_licenseKey.getText().toString(), ip = tb_ipAddress.getText().toString();

        TelephonyManager tm1 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = tm1.getDeviceId();

        String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseCheck_UpdateOne";
        String OPERATION_NAME_IsValidUser = "androidLicenseCheck_UpdateOne";
        String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        String SOAP_ADDRESS = ApplicationStatistics.LicenseServiceURL;
        // Every exception in this block is swallowed, leaving responseText empty, so failures are
        // reported only as an empty result.
        try {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);

            // Use this to add parameters
            PropertyInfo pi = new PropertyInfo();
            pi.setName("key");
            pi.setValue(key);
            pi.setType(String.class);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(imei);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("ip");
            pi2.setValue(ip);
            pi2.setType(String.class);
            request.addProperty(pi2);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);

            // Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
            androidHttpTransport.call(SOAP_ACTION_IsValidUser, envelope);
            // Get the response
            Object response = envelope.getResponse();

            // Uses toString on whatever object the envelope returns, without the SoapPrimitive
            // cast that the async path makes.
            responseText = response.toString();

        } catch (Exception e) {
        }
        LOG.info("key:***, imei:" + imei + ", ip:" + ip + ", ApplicationId:1, Result:" + responseText.toString());
        return responseText + "";


    }

}
