/*
 * Records one monitored call: its name, its thread, and its start and end times in milliseconds.
 * It renders them as HTML table cells whose links join a root path, callByName or callByThread,
 * and the URL-encoded name. Instances sort newest first so they can serve as keys in the two
 * TreeMaps a call belongs to. end stamps the end time and, when asked, removes the call from both
 * maps. A tab-separated line from toStringSerialized can be read back with fromStringSerialized.
 */
package com.fensaro.monitor.call;

import com.fensaro.utilities.DateUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.TreeMap;

public class CallInfo implements Serializable,Comparable {

	protected String callName;
	protected String threadName;
	protected long startTime;
	protected long endTime;
	protected transient TreeMap callsByName;
	protected transient TreeMap callsByThread;
	/**
	 * Counts every construction, since the two-argument constructor delegates to the no-argument
	 * one.
	 */
	protected static int qtyInstances = 0;
	
public CallInfo (String callName_, String threadName_) {
	this();
	callName = callName_;
	threadName = threadName_;
	startTime = System.currentTimeMillis();
}
	/**
	 * An end time still at 0 gives a negative difference, shown as NOT ENDED; for example, start
	 * 5000 and end 0 give -5000.
	 */
	public String getElapsedTime() {
		long elapsedTime = endTime - startTime;
		if (elapsedTime >= 0) 
			return new StringBuffer("").append(elapsedTime).toString();
		else
			return "NOT ENDED";
	}
	public String toString() {
		return new StringBuffer("<td>").append(callName).append("<td>").append(threadName).append(toStringTimeHTML()).append("<tr>\n").toString();
	}
	public String toStringCallHTML(String root) {
		return new StringBuffer("<td><a href=\"").append(root).append("/callByName/").append(URLEncoder.encode(callName)).append("\">").append(callName).append("</a>").append(toStringTimeHTML()).append("<tr>\n").toString();
	}
	public String toStringThreadHTML(String root) {
		return new StringBuffer("<td><a href=\"").append(root).append("/callByThread/").append(URLEncoder.encode(threadName)).append("\">").append(threadName).append("</a>").append(toStringTimeHTML()).append("<tr>\n").toString();
	}
	public String toStringTimeHTML() {
		return new StringBuffer("<td>").append(DateUtils.formatDetailedTimeData(startTime)).append("<td>").append(DateUtils.formatDetailedTimeData(endTime)).append("<td>").append(getElapsedTime()).toString();
	}
	public static String nullHTML() {
		return "<td>ENDED<td>ENDED<td>ENDED<td>ENDED<tr>\n";
	}
	public String toStringHTML(String root) {
		return new StringBuffer("<td><a href=\"").append(root).append("/callByName/").append(URLEncoder.encode(callName)).append("\">").append(callName).append("</a>").append("<td>")
		.append("<a href=\"").append(root).append("/callByThread/").append(URLEncoder.encode(threadName)).append("\">").append(threadName).append("</a>")
		.append(toStringTimeHTML()).append("<tr>\n").toString();
	}

	/**
	 * Later start times sort first. Ties between distinct objects fall back to hash codes, so two
	 * calls started in the same millisecond both stay as separate TreeMap keys.
	 */
	public int compareTo(Object o) {
		CallInfo c = (CallInfo)o;
		if (this.startTime < c.startTime) {
			return 1;
		} else if (this.startTime > c.startTime)
			return -1;
		else if (c == this)
			return 0;
		else if (this.hashCode() < o.hashCode()) 
			return -1;
		else
			return 1;
	}

	public void end(boolean autoFlush) {
	
		endTime = System.currentTimeMillis();
		// callsByName and callsByThread must already be set when autoFlush is true.
		if (autoFlush) {
			callsByName.remove(this);
			callsByThread.remove(this);
		}
		
	}
	
	public CallInfo() {
		qtyInstances++;
	}

	/**
	 * Load the object state from a tab separated String:
	 * call name, thread name, start time and end time.
	 * 
	 * @param stateSerialized the serialized state
	 * @return false if the state is null, true otherwise
	 */
	public boolean fromStringSerialized(String stateSerialized) {
		if (stateSerialized == null)
			return false;

		// Expects four tab-separated fields; "get\tmain\t100\t250" gives call get, thread main,
		// start 100 and end 250, with the last field running to the end of the string.
		int endOfMonitorableName = stateSerialized.indexOf("\t");
		String callNameString = stateSerialized.substring(0, endOfMonitorableName);
		callName = callNameString;

		int endOfRootName = stateSerialized.indexOf("\t", endOfMonitorableName+1);
		String threadNameString = stateSerialized.substring(endOfMonitorableName+1,endOfRootName);
		threadName = threadNameString;

		int endOfClassName = stateSerialized.indexOf("\t", endOfRootName+1);
		String startTimeString = stateSerialized.substring(endOfRootName+1,endOfClassName);
		startTime = Long.parseLong(startTimeString);
		
		String stopTimeString = stateSerialized.substring(endOfClassName+1);		
		endTime = Long.parseLong(stopTimeString);

		return true;
	}

	/**
	 * Returns a String representation that can be loaded by fromStringSerialized.
	 * 
	 * @return The serializedState value
	 */
	public String toStringSerialized() {
		// The trailing newline keeps one record per line.
		return (new StringBuffer("")).append(callName).append("\t").append(threadName).append("\t").append(startTime).append("\t").append(endTime).append("\n").toString();
	}
}
