/*
 * Holds unit names, their display suffixes and the choices offered for each unit system. Converts
 * numeric text between units with javax.measure Measure values. ConvertTo looks up the
 * destination's suffix through GetUnitSign, converts the number, formats it with the caller's
 * pattern and appends the suffix. Only a kilometre source for distance, and an m/s or Km/h source
 * for speed, are converted. Every other pair yields an empty string.
 */
package com.evleZo.Tavl.Utilities;


import javax.measure.Measure;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

public class Units
{
	/**
	 * Unit names, always compared case-insensitively by GetUnitSign and ConvertTo. Each one has a
	 * matching p_ suffix below.
	 */
	public static final String Foot_Per_Minute = "fpm";
	public static final String Meter_Per_Minute = "m/m";
	public static final String Foot_Per_Second = "fps";
	public static final String Meter_Per_Second = "m/s";
	public static final String Mile_Per_Second = "mps";
	public static final String Mile_Per_Hour = "mph";
	public static final String Kilo_Meter_Per_Second = "Km/s";
	public static final String Kilo_Meter_Per_Hour = "Km/h";
	public static final String UnitTypeDistance = "Distance";
	public static final String UnitTypeSpeed = "Speed";
	public static final String Foot = "FOOT";
	public static final String Inch = "Inch";
	public static final String Kilo_Meter = "Kilometer";
	public static final String Meter = "Meter";
	public static final String Mile = "Mile";
	/**
	 * The two unit-system names returned by GetUnitFormatArray.
	 */
	private String metricUnit="Metric";
	private String imperialUnit="Imperial";
	/**
	 * Default suffixes, equal to p_Kilo_Meter and p_Kilo_Meter_Per_Hour. Nothing in this class
	 * changes them.
	 */
	private String CurrentDistanceUnit="-Km";
	private String CurrentSpeedUnit="-Km/h";
	public String getCurrentSpeedUnit() {
		return CurrentSpeedUnit;
	}

	public String getMetricUnit() {
		return metricUnit;
	}

	public String getImperialUnit() {
		return imperialUnit;
	}

	public String getCurrentDistanceUnit() {
		return CurrentDistanceUnit;
	}


	/**
	 * Suffixes appended to converted values, paired with their unit names in
	 * GetUnitsWithSignArray.
	 */
	public String p_Kilo_Meter = "-Km";
	public String p_Meter = "-m";
	public String p_Mile = "-Mi";
	public String p_Foot = "-Ft";
	public String p_Inch = "-In";

	public String p_Kilo_Meter_Per_Hour = "-Km/h";
	public String p_Kilo_Meter_Per_Second = "-Km/s";
	public String p_Meter_Per_Second = "-m/s";
	public String p_Meter_Per_Minute = "-m/m";
	public String p_Mile_Per_Hour = "-mph";
	public String p_Mile_Per_Second = "-mps";
	public String p_Foot_Per_Second = "-fps";
	public String p_Foot_Per_Minute = "-fpm";


	public String[] GetUnitFormatArray()
	{
		return new String[]{metricUnit,imperialUnit};
	}

	/**
	 * Each choice list uses the public names above, so every entry resolves to a suffix in
	 * GetUnitSign.
	 */
	public String[] GetMetricDistanceUnitArray()
	{
		return new String[]{Kilo_Meter,Meter};
	}

	public String[] GetMetricSpeedUnitArray()
	{
		return new String[]{ Kilo_Meter_Per_Hour,Kilo_Meter_Per_Second,Meter_Per_Minute, Meter_Per_Second };
	}

	public String[] GetImperialDistanceUnitArray()
	{
		return new String[]{ Mile,Foot,Inch };
	}

	public String[] GetImperialSpeedUnitArray()
	{
		return new String[]{Mile_Per_Hour,Mile_Per_Second,Foot_Per_Minute, Foot_Per_Second };//"mile-per-hour"(mph) "mile-per-second" (mps) "foot-per-minute" (fpm) ,"foot-per-second" (fps)
	}

	/**
	 * Thirteen rows of name and suffix: five distances, then eight speeds. A new array is built on
	 * every call.
	 */
	public String[][] GetUnitsWithSignArray()
	{
		return new String[][]{
				{ Kilo_Meter, p_Kilo_Meter },
				{ Meter, p_Meter },
				{ Mile, p_Mile },
				{ Foot, p_Foot },
				{ Inch, p_Inch },
				{ Kilo_Meter_Per_Hour, p_Kilo_Meter_Per_Hour },
				{ Kilo_Meter_Per_Second, p_Kilo_Meter_Per_Second },
				{ Meter_Per_Minute, p_Meter_Per_Minute },
				{ Meter_Per_Second, p_Meter_Per_Second },
				{ Mile_Per_Hour, p_Mile_Per_Hour },
				{ Mile_Per_Second, p_Mile_Per_Second },
				{ Foot_Per_Minute, p_Foot_Per_Minute },
				{ Foot_Per_Second, p_Foot_Per_Second },
		};
	}

	/**
	 * Searches the table by name, ignoring case, so "km/h" gives "-Km/h". An unlisted name gives
	 * "", and a null Input throws.
	 */
	public String GetUnitSign(String Input)
	{
		String Sign = "";
		for (int i = 0; i < GetUnitsWithSignArray().length; i++)
			if (Input.equalsIgnoreCase(GetUnitsWithSignArray()[i][0])) {
				Sign = GetUnitsWithSignArray()[i][1];
				break;
			}
		return Sign;
	}

	/**
	 * DecimalPlaces is a format pattern that consumes one number, such as "%.2f", not a count.
	 * UnitType selects the distance or speed branch.
	 */
	public String ConvertTo(String Input, String SourceUnit, String Destination, String DecimalPlaces, String UnitType)
	{
		// The suffix is looked up once and used by every branch. An unlisted destination gets an
		// empty suffix.
		String UnitSign = GetUnitSign(Destination);
		String returnValue = "";

		// Null, empty or "0" input skips parsing and returns "0" plus the suffix, such as
		// "0-Km/h". "0.0" does not match and goes on to be converted.
		if (Input == null || Input.equals("") || Input.equals("0") || Input.equals(""))
			returnValue = "0"+ UnitSign;
		else if (SourceUnit.equals(Destination.trim())) {
			// Same-unit case: the source is compared exactly, with case, to the trimmed
			// destination, whereas later branches ignore case and do not trim. Here DecimalPlaces
			// alone is the format string, so "%.2f" on "3.14159" gives "3.14".
			String data = String.format(DecimalPlaces, Double.parseDouble(Input));
			returnValue = data + UnitSign;
		} else if (UnitType.equalsIgnoreCase(UnitTypeDistance)) {
			// Only a kilometre source is handled. Any other distance source leaves the result
			// empty.
			if (SourceUnit.equalsIgnoreCase(Kilo_Meter)) {
				// For example, "1" from Kilometer to Mile with "%.2f" gives "0.62-Mi".
				if (Destination.equalsIgnoreCase(Mile))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.KILOMETRE).doubleValue(NonSI.MILE), UnitSign);
				else if (Destination.equalsIgnoreCase(Foot))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.KILOMETRE).doubleValue(NonSI.FOOT), UnitSign);
				else if (Destination.equalsIgnoreCase(Inch))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.KILOMETRE).doubleValue(NonSI.INCH), UnitSign);
				else if (Destination.equalsIgnoreCase(Meter))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.KILOMETRE).doubleValue(SI.METER), UnitSign);
			}

		} else if (UnitType.equalsIgnoreCase(UnitTypeSpeed)) {
			// From m/s: per-second targets only rescale the length (500 gives 0.5 Km/s),
			// per-minute targets first multiply by 60 (2 gives 120 m/m), and Km/h and mph use the
			// library's speed units.
			if (SourceUnit.equalsIgnoreCase(Meter_Per_Second)) {
				// For example, "10" m/s to Km/h with "%.1f" gives 36 km/h, formatted as
				// "36.0-Km/h".
				if (Destination.equalsIgnoreCase(Kilo_Meter_Per_Hour))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.METERS_PER_SECOND).doubleValue(NonSI.KILOMETERS_PER_HOUR), UnitSign);
				else if (Destination.equalsIgnoreCase(Kilo_Meter_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.METER).doubleValue(SI.KILOMETER), UnitSign);
				else if (Destination.equalsIgnoreCase(Meter_Per_Minute))
					returnValue = String.format(DecimalPlaces + "%s", Double.parseDouble(Input) * 60, UnitSign);
				else if (Destination.equalsIgnoreCase(Mile_Per_Hour))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.METERS_PER_SECOND).doubleValue(NonSI.MILES_PER_HOUR), UnitSign);
				else if (Destination.equalsIgnoreCase(Mile_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.METER).doubleValue(NonSI.MILE), UnitSign);
				else if (Destination.equalsIgnoreCase(Foot_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), SI.METER).doubleValue(NonSI.FOOT), UnitSign);
				else if (Destination.equalsIgnoreCase(Foot_Per_Minute))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input) * 60, SI.METER).doubleValue(NonSI.FOOT), UnitSign);
			} else if (SourceUnit.equalsIgnoreCase(Kilo_Meter_Per_Hour)) {
				// From Km/h: per-second targets divide by 3600 and per-minute targets divide by 60
				// before the length is rescaled, so 36 gives 0.01 Km/s and 6 gives 100 m/m. m/s
				// and mph use the library's speed units.
				if (Destination.equalsIgnoreCase(Meter_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), NonSI.KILOMETERS_PER_HOUR).doubleValue(SI.METERS_PER_SECOND), UnitSign);
				else if (Destination.equalsIgnoreCase(Kilo_Meter_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Double.parseDouble(Input) / 3600, UnitSign);
				else if (Destination.equalsIgnoreCase(Meter_Per_Minute))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input) / 60, SI.KILOMETRE).doubleValue(SI.METER), UnitSign);
				else if (Destination.equalsIgnoreCase(Mile_Per_Hour))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input), NonSI.KILOMETERS_PER_HOUR).doubleValue(NonSI.MILES_PER_HOUR), UnitSign);
				else if (Destination.equalsIgnoreCase(Mile_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input) / 3600, SI.KILOMETER).doubleValue(NonSI.MILE), UnitSign);
				else if (Destination.equalsIgnoreCase(Foot_Per_Second))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input) / 3600, SI.KILOMETER).doubleValue(NonSI.FOOT), UnitSign);
				else if (Destination.equalsIgnoreCase(Foot_Per_Minute))
					returnValue = String.format(DecimalPlaces + "%s", Measure.valueOf(Double.parseDouble(Input) / 60, SI.KILOMETER).doubleValue(NonSI.FOOT), UnitSign);
			}

		}
		// An unhandled pair returns "" with no suffix. Non-numeric input throws
		// NumberFormatException from parseDouble.
		return returnValue;
	}
}
