/*
 * Static helpers turn a millisecond timestamp into text, each through its own shared formatter
 * instance. Every method returns the string "-1" for an input of 0 rather than formatting the
 * epoch.
 */
package com.fensaro.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	/**
	 * Uses the JVM default locale's short date style, so field order and separators change with
	 * the locale, for example day/month versus month/day.
	 */
	private static DateFormat defaultDateFormater = DateFormat.getDateInstance(
			DateFormat.SHORT);
			
	/**
	 * 24-hour clock with milliseconds and no date part, e.g. 14:05:09.123.
	 */
	private static SimpleDateFormat defaultTimeFormater = 
		new SimpleDateFormat("HH:mm:ss.SSS");
		
	private static SimpleDateFormat ddmmaaaaDateFormater = 
		new SimpleDateFormat("dd-MM-yyyy");
		
	private static SimpleDateFormat hhmmddmmaaaaDateFormater =
		new SimpleDateFormat("HH:mm dd-MM-yyyy");
		
	/**
	 * Day and month only, with no year, e.g. 31-12 23:59:59.999.
	 */
	private static SimpleDateFormat detailedDateFormater = 
		new SimpleDateFormat("dd-MM HH:mm:ss.SSS");
	
	/**
	 * Returned in place of any formatted text when the input is 0, so 0 gives "-1".
	 */
	private final static String ZERO = "-1";
	
	
	public static String formatDate(long date) {
		if (date == 0L) return ZERO;
		
		return defaultDateFormater.format(new Date(date));
	}
	
	
	public static String formatTime(long time) {
		if (time == 0L) return ZERO;

		return defaultTimeFormater.format(new Date(time));
	}
	
	
	public static String formatDateDDMMAAAA(long date) {
		if (date == 0L) return ZERO;
		
		return ddmmaaaaDateFormater.format(new Date(date));
	}
	
	public static String formatTimeData(long time) {
		if (time == 0L) return ZERO;
		
		return hhmmddmmaaaaDateFormater.format(new Date(time));
	}
	
	public static String formatDetailedTimeData(long time) {
		if (time == 0L) return ZERO;
		
		return detailedDateFormater.format(new Date(time));
	}

}
