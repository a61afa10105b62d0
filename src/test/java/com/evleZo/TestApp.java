package com.evleZo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import avlstub.AvlServer;
import avlstub.LicenseServer;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the two stand-in servers on this machine with the app's settings pointed
 * at them (a rule that runs them around each test), and waiting for the app's background work.
 */
final class TestApp extends ExternalResource {
	static final String FLEET = "stubs/server/fleet.json";

	private final String dataFile;
	private final int port;
	private final TimeZone zone = TimeZone.getDefault();
	AvlServer avl;
	LicenseServer licence;

	/** The stand-ins with the shipped data, on free ports. */
	TestApp() {
		this(FLEET, 0);
	}

	private TestApp(String dataFile, int port) {
		this.dataFile = dataFile;
		this.port = port;
	}

	static TestApp start(String dataFile) throws IOException {
		return start(dataFile, 0);
	}

	static TestApp start(String dataFile, int port) throws IOException {
		TestApp app = new TestApp(dataFile, port);
		app.before();
		return app;
	}

	@Override
	protected void before() throws IOException {
		resetSettings();
		// the device is an hour from UTC, the server (Asia/Karachi) five
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		avl = new AvlServer(port, dataFile);
		avl.start();
		licence = new LicenseServer(0, null);
		licence.start();
		ApplicationStatistics.LicenseServiceURL = "http://127.0.0.1:" + licence.port() + "/LicenseApp/WebService1.asmx";
		ApplicationStatistics.ChangeLogXmlURL = "http://127.0.0.1:" + avl.port() + "/AVLChangeLogXml.xml";
	}

	@Override
	protected void after() {
		stop();
	}

	/** The Web API address a user types on the login screen. */
	String address() {
		return "127.0.0.1:" + avl.port();
	}

	void stop() {
		avl.stop();
		licence.stop();
		TimeZone.setDefault(zone);
	}

	/**
	 * The app keeps its settings and loaded data in statics, which outlive a test in Robolectric's
	 * sandbox: put back the defaults a fresh process starts with.
	 */
	static void resetSettings() {
		ServiceStatistics.DateStandardFormat = "dd-MMM-yyyy hh:mm:ss a";
		ServiceStatistics.CurrentUnitFormat = "Metric";
		ServiceStatistics.CurrentUnitDistance = new Units().GetMetricDistanceUnitArray()[0];
		ServiceStatistics.CurrentUnitSpeed = new Units().GetMetricSpeedUnitArray()[0];
		ApplicationStatistics.MapGeoCoding = "DISABLE";
		ApplicationStatistics.MapPadding = "200";
		ApplicationStatistics.MapLiveTrackRefreshInterval = "60000";
		ApplicationStatistics.MapLiveTrackMakerShown = "6";
		ApplicationStatistics.MapType = "MAP_TYPE_NORMAL";
		ApplicationStatistics.MapDetailedTrackHistory = "DISABLE";
		ApplicationStatistics.changeLogItems = null;
		ApplicationStatistics.ApplicationLatestVersion = "";
		ApplicationStatistics.ApplicationLatestVersionId = 0;
		ApplicationStatistics.GPSLastFatchLocation = null;
	}

	/** Types into the login screen, presses Login and returns the screen the app opens next. */
	<T extends Activity> T login(String user, String password, String clientCode) {
		Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
		type(login, R.id.txtUserName, user);
		type(login, R.id.txtPassword, password);
		type(login, R.id.txtClientCode, clientCode);
		type(login, R.id.txtipAddress, address());
		click(login, "Login");
		return next();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Presses the button that carries this word. */
	static void click(Activity screen, String word) {
		for (View v : screen.getWindow().getDecorView().getTouchables())
			if (v instanceof Button && ((Button) v).getText().toString().equals(word)) {
				v.performClick();
				return;
			}
		throw new AssertionError("no button " + word);
	}

	/** Logs in as the plain user (units KHI-VAN-01 and KHI-VAN-02) and taps that row of the object list. */
	Act_TAVL_MenuObjectOperations operations(int row) {
		Act_TAVL_ObjectList list = login("user", "user123", "1");
		ListView rows = list.findViewById(R.id.list);
		rows.performItemClick(null, row, row);
		return next();
	}

	/** Opens the screen the app started last, as Android would, and waits for its loading. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next() {
		Intent intent = idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T shown = Robolectric.buildActivity(screen, intent).setup().get();
			settle();
			return shown;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until no progress dialog is showing: the screen's background work is bound. */
	static void settle() {
		idleUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					return false;
			return true;
		});
	}

	/** Runs the main looper until the value is there (not null, not false): AsyncTasks post back to it. */
	static <T> T idleUntil(Supplier<T> value) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.get();
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out waiting for the app");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts (or hints of empty fields) shown under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (shown != null)
				out.add(shown.toString());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
