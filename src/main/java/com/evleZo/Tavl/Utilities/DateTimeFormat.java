/*
 * Supplies four fixed date-time patterns and two reverse-geocoding switch values, as arrays and
 * getters.
 */
package com.evleZo.Tavl.Utilities;

public class DateTimeFormat {
    /**
     * Day-month-year with a text month (MMM) or a numeric month (MM), each in 12-hour form (hh
     * plus an a marker) or 24-hour form (HH).
     */
    String DateTimeFormat1A = "dd-MMM-yyyy hh:mm:ss a";
    String DateTimeFormat124 = "dd-MMM-yyyy HH:mm:ss";
    String DateTimeFormat2A = "dd-MM-yyyy hh:mm:ss a";
    String DateTimeFormat224 = "dd-MM-yyyy HH:mm:ss";

    String ReverseGeoCodingEnable = "ENABLE";
    String ReverseGeoCodingDisable = "DISABLE";

    /**
     * Only the text-month patterns have getters. The numeric-month ones are reachable only through
     * GetDateFormatArray.
     */
    public  String getDateTimeAM_PMFormat() {
        return DateTimeFormat1A;
    }

    public  String getDateTime24H() {
        return DateTimeFormat124;
    }

    public String[] GetDateFormatArray()
    {
        // The order is fixed: text-month 12-hour, text-month 24-hour, numeric 12-hour, numeric
        // 24-hour.
        return new String[]{DateTimeFormat1A,DateTimeFormat124,DateTimeFormat2A,DateTimeFormat224};
    }

    public String[] GetReverseGeoCodingArray()
    {
        return new String[]{ReverseGeoCodingEnable,ReverseGeoCodingDisable};
    }
}
