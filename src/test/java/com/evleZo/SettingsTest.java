package com.evleZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TabHost;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final TestApp app = new TestApp();

	@Test
	public void aSpeedUnitAndReverseGeocodingAreSavedAndApplied() {
		Act_TAVL_Settings settings = open();
		// Spinner entries are picked by position, so reordering the unit or geocoding entries
		// changes what these tests choose.
		ClientGroupTest.choose((Spinner) settings.findViewById(R.id.spinner_Unit_Format), 1);
		((TabHost) settings.findViewById(R.id.tabHost)).setCurrentTab(1);
		ClientGroupTest.choose((Spinner) settings.findViewById(R.id.spinner_Reverse_GeoCoding), 0);
		TestApp.click(settings, "Save");

		Act_TAVL_ObjectList list = TestApp.next();
		// Saving opens the object list again; this row's speed in mph and its place name show both
		// saved choices applied.
		assertEquals(List.of("KHI-VAN-02", "Speed : 22.4-mph, Gulshan-e-Iqbal, Karachi", "19-Nov-2015 07:40:00 AM"), ObjectListTest.row(list, 1));
		assertEquals("mph", stored().getString("Current_Unit_Speed", null));
		assertEquals("ENABLE", stored().getString("MapGeoCoding", null));
	}

	@Test
	public void zeroInANumberFieldWarnsAndSavesNothing() {
		Act_TAVL_Settings settings = open();
		TestApp.type(settings, R.id.editText_Set_Map_Padding, "0");
		TestApp.click(settings, "Save");
		assertEquals("Map padding must be at least 1.", ShadowToast.getTextOfLatestToast());
		// The preference key must be absent, not merely unchanged.
		assertFalse(stored().contains("MapPadding"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private Act_TAVL_Settings open() {
		Act_TAVL_ObjectList list = app.login("user", "user123", "1");
		shadowOf(list).clickMenuItem(R.id.action_setting);
		return TestApp.next();
	}

	private static SharedPreferences stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("TAVL", Context.MODE_PRIVATE);
	}
}
