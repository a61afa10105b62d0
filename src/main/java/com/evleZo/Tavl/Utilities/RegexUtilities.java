/*
 * Pulls a speed number, a pair of time parts, or a full 12-hour date and time out of text. The
 * caller supplies the regular expression, which is matched case-insensitively, and values are read
 * from its numbered capture groups.
 */
package com.evleZo.Tavl.Utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtilities
{

	/**
	 * Returns group 1 as a double. It returns -1 when the pattern does not match or anything
	 * throws, such as a bad pattern, a missing group or an unparsable number.
	 */
	public double GetSpeedFromString(String Input, String RegexExpression)
	{
		double ReturnValue = -1;
		try
		{
			Pattern pattern = Pattern.compile(RegexExpression, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(Input);
			if (matcher.find())
			{
				// Outside an English display language, a decimal comma becomes a dot, so "12,5"
				// gives 12.5. Under English the same text fails to parse and -1 is returned.
				String displayLanguage = Locale.getDefault().getDisplayLanguage();
				if (displayLanguage.toLowerCase().contains("english"))
        			ReturnValue = Double.parseDouble(matcher.group(1));
				else
        			ReturnValue = Double.parseDouble(matcher.group(1).replace(",", "."));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			e.getMessage();
		}
		return ReturnValue;
	}

	/**
	 * Returns groups 1 and 2 of the first match, or null when nothing matches. A pattern with
	 * fewer than two groups throws, since nothing is caught here.
	 */
	public String[] GetTimeSeperation(String Input, String RegexExpression)
	{
		Pattern pattern = Pattern.compile(RegexExpression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(Input);
		String[] ReturnArray = null;
		if (matcher.find())
		{
			ReturnArray = new String[] { matcher.group(1), matcher.group(2) };
		}
		return ReturnArray;
	}

	/**
	 * Needs seven groups, in this order: year, month, day, 12-hour hour, minute, second, marker.
	 * Returns null when nothing matches, and throws on non-numeric groups.
	 */
	public Date StringToDateUsingCalenderRegex(String DateValue, String RegexExpression)
	{

		Date ReturnDate = null;
		Pattern pattern = Pattern.compile(RegexExpression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(DateValue);
		if (matcher.find())
		{
			// The calendar starts at the current moment, so milliseconds come from now and the
			// time zone is the device default.
			Calendar Caldate = Calendar.getInstance();
			Caldate.set(Calendar.YEAR, Integer.parseInt(matcher.group(1))); // yyyy
			Caldate.set(Calendar.MONTH, Integer.parseInt(matcher.group(2)) - 1); // MM
			Caldate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(3))); // dd
			Caldate.set(Calendar.HOUR, Integer.parseInt(matcher.group(4)) % 12); // hh, 12 is hour 0 of its half
			Caldate.set(Calendar.MINUTE, Integer.parseInt(matcher.group(5))); // mm
			Caldate.set(Calendar.SECOND, Integer.parseInt(matcher.group(6))); // ss
			// Only an upper-case PM selects the afternoon. For example, "12:30:05 PM" sets HOUR 0
			// with PM, giving 12:30:05, while AM gives 00:30:05.
			Caldate.set(Calendar.AM_PM, matcher.group(7).contains("PM") ? 1 : 0); // TT
			ReturnDate = Caldate.getTime();

		}
		return ReturnDate;
	}

}
