/*
 * Calls three formatters with the current time and discards each result, with no output or checks.
 */
package com.fensaro.utilities;

public class DateUtilsTest {
	
	public static void main(String[] args) {
		String formatedTime;

		formatedTime = DateUtils.formatDate(System.currentTimeMillis());
		formatedTime = DateUtils.formatTimeData(System.currentTimeMillis());
		formatedTime = DateUtils.formatTime(System.currentTimeMillis());
	}

}
