/*
 * Wraps an output stream as a PrintStream that puts a bracketed prefix, holding the current time
 * and the calling thread's name, before each println. String lines containing a tab go out
 * unchanged. The time comes from SystemUtil.getDataSistema when that returns an array, and from a
 * shared SimpleDateFormat otherwise.
 */
package com.fensaro.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LinxPatternPrintStream extends PrintStream {

public LinxPatternPrintStream(
	OutputStream main) {
	super(main);
}
public void close() {
	super.close();
}
public void flush() {
	super.flush();
}
private String getPrefix() {
	return "[" + getDataHora() + " - " + Thread.currentThread().getName() + "] ";
}
/**
 * Null, and any line with a tab such as the tab-indented frame lines of a printed stack trace,
 * skip the prefix.
 */
private String getPrefix(String s) {
	if (s==null || s.indexOf("\t")>-1 || s.indexOf("\tat")>-1)
		return s;		
	return getPrefix() + s;
}
public void println(String s) {
	super.println(getPrefix(s));
}
public void println(Object x) {
	println(String.valueOf(x));
}
/**
 * The non-String overloads print the prefix and then the value, so they never skip it, even for a
 * char[] that contains a tab.
 */
public void println(char c) {
	super.print(getPrefix());
	super.println(c);
}
public void println(char[] c) {
	super.print(getPrefix());
	super.println(c);
}
public void println(int i) {
	super.print(getPrefix());
	super.println(i);
}
public void println(float f) {
	super.print(getPrefix());
	super.println(f);
}
public void println(long l) {
	super.print(getPrefix());
	super.println(l);
}
public void println(boolean b) {
	super.print(getPrefix());
	super.println(b);
}
	
	private static DateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SS");

	/**
	 * Any failure while building the time yields an empty string, so logging goes on with a prefix
	 * like "[ - main] ".
	 */
	private final synchronized String getDataHora() {
		int[] t = null;
		try {
			t = SystemUtil.getDataSistema();
		}
		catch (Exception e)	{
			}

		try {
			if (t != null) {
				// Each field under 10 gets a leading zero, so 7 becomes 07, while the third entry
				// is written as it is.
				String strDate = format2DigitsString(t[0]) + "/";
				strDate += format2DigitsString(t[1]) + "/";
				strDate += t[2] + " ";
				strDate += format2DigitsString(t[3]) + ":";
				strDate += format2DigitsString(t[4]) + ":";
				strDate += format2DigitsString(t[5]);
				return strDate;
			}
			return dateFormater.format(new Date());
		}
		catch (Throwable e) {
			return "";
			}
	}
	private String format2DigitsString(int i) {
		return (i<10)?"0" + i:String.valueOf(i);
	}
}
