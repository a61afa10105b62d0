/*
 * Plain JVM tests with no Robolectric runner, covering three helpers the screens rely on. They
 * check Units.ConvertTo for speed and distance, including empty and zero input, the Conversion
 * token round trip for a short and a long password, and ServiceStatistics.convertTimeZone across
 * winter and summer time.
 */
package com.evleZo;

import static org.junit.Assert.assertEquals;

import com.evleZo.Tavl.Utilities.Conversion;
import com.evleZo.Tavl.Utilities.Units;
import com.evleZo.Tavl.WebAPI.ServiceStatistics;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** The rules the screens rest on: unit conversion, the command token, server times. */
public class RulesTest {

	@Test
	public void unitsConvertBetweenUnitsAndTreatEmptyOrZeroAsZero() {
		Units units = new Units();
		// 100 km/h ÷ 1.609 = 62.14, shown as 62.1-mph; 36 km/h is 10 m/s, or 600 m per minute; 10
		// km ÷ 1.609 = 6.21 miles.
		assertEquals("62.1-mph", units.ConvertTo("100", Units.Kilo_Meter_Per_Hour, Units.Mile_Per_Hour, "%.1f", Units.UnitTypeSpeed));
		assertEquals("10.0-m/s", units.ConvertTo("36", Units.Kilo_Meter_Per_Hour, Units.Meter_Per_Second, "%.1f", Units.UnitTypeSpeed));
		assertEquals("600.0-m/m", units.ConvertTo("36", Units.Kilo_Meter_Per_Hour, Units.Meter_Per_Minute, "%.1f", Units.UnitTypeSpeed));
		assertEquals("6.21-Mi", units.ConvertTo("10", Units.Kilo_Meter, Units.Mile, "%.2f", Units.UnitTypeDistance));
		assertEquals("2500.0-m", units.ConvertTo("2.5", Units.Kilo_Meter, Units.Meter, "%.1f", Units.UnitTypeDistance));
		// Even with no change of unit, the value is still rounded to the given pattern, so 12.34
		// becomes 12.3.
		assertEquals("12.3-Km", units.ConvertTo("12.34", Units.Kilo_Meter, Units.Kilo_Meter, "%.1f", Units.UnitTypeDistance));
		// Empty and zero input give a bare "0" with the unit suffix, not a value formatted by the
		// pattern such as "0.0".
		assertEquals("0-mph", units.ConvertTo("", Units.Kilo_Meter_Per_Hour, Units.Mile_Per_Hour, "%.1f", Units.UnitTypeSpeed));
		assertEquals("0-Ft", units.ConvertTo("0", Units.Kilo_Meter, Units.Foot, "%.1f", Units.UnitTypeDistance));
	}

	@Test
	public void theCommandTokenGivesBackShortAndLongPasswords() {
		Conversion conversion = new Conversion();
		// Each password must survive encoding, wrapping in a token and unwrapping, whether it is 2
		// characters or 29.
		for (String password : new String[] { "ab", "a much longer pass phrase 42" })
			assertEquals(password, conversion.getPlainTextFromToken(conversion.getToken(conversion.EncodeBase64(password))));
	}

	@Test
	public void serverTimesMoveToTheDevicesZoneWithSummerTime() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		TimeZone karachi = TimeZone.getTimeZone("Asia/Karachi"), berlin = TimeZone.getTimeZone("Europe/Berlin");
		// Formatting in UTC shows the raw shift. In November Karachi is UTC+5 and Berlin UTC+1, so
		// 12:45 becomes 08:45. In July Berlin is UTC+2, so the same time becomes 09:45.
		assertEquals("2015-11-19 08:45", format.format(ServiceStatistics.convertTimeZone(format.parse("2015-11-19 12:45"), karachi, berlin)));
		assertEquals("2015-07-19 09:45", format.format(ServiceStatistics.convertTimeZone(format.parse("2015-07-19 12:45"), karachi, berlin)));
	}
}
