package com.evleZo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import avlstub.AvlServer;
import avlstub.LicenseServer;

import com.evleZo.Tavl.StaticContent.ApplicationStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * What the tests share: the two stand-in servers on this machine with the app's settings pointed
 * at them, and waiting for the app's background work.
 */
final class TestApp {
	static final String FLEET = "stubs/server/fleet.json";

	final AvlServer avl;
	final LicenseServer licence;

	private TestApp(String dataFile) throws IOException {
		avl = new AvlServer(0, dataFile);
		avl.start();
		licence = new LicenseServer(0, null);
		licence.start();
		ApplicationStatistics.LicenseServiceURL = "http://127.0.0.1:" + licence.port() + "/LicenseApp/WebService1.asmx";
		ApplicationStatistics.ChangeLogXmlURL = "http://127.0.0.1:" + avl.port() + "/AVLChangeLogXml.xml";
	}

	static TestApp start(String dataFile) throws IOException {
		return new TestApp(dataFile);
	}

	/** The Web API address a user types on the login screen. */
	String address() {
		return "127.0.0.1:" + avl.port();
	}

	void stop() {
		avl.stop();
		licence.stop();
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
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (view.isShown() && shown != null)
				out.add(shown.toString());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
