/*
 * Keeps process-wide static counts: incrementSession raises both the total and the open count,
 * releaseSession lowers only the open count, and startDate holds the class initialisation time.
 */
package com.fensaro.components.sp.servlet.util;

import java.util.Date;
import java.util.GregorianCalendar;

public class SessionCounter {

	private static int sessionCount = 0;
	
	private static int openSessions = 0;
	
	private static Date startDate = (new GregorianCalendar()).getTime();
	
	public static int getOpenSessions() {
		return openSessions;
	}
	public static int getSessionCount() {
		return sessionCount;
	}
	public static Date getStartDate() {
		return startDate;		
	}
	public static void incrementSession() {
		sessionCount++;
		openSessions++;
	}
	public static void releaseSession() {
		openSessions--;		
	}
}
