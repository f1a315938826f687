package com.lorvaria.drinkcounter.utils;

/**
 * Dates of the drink counter are ints of the form yyyyMMdd; a day's summary has the day as its id.
 */
public class DateUtils {

    public static int getSummaryId(int date) {
        return date;
    }

    public static int getYear(int date) {
        return date / 10000;
    }

    public static int getMonth(int date) {
        return date / 100 % 100;
    }
}
