package com.fensaro.monitor.call;

import com.fensaro.monitor.MonitorableAdapter;
import com.fensaro.utilities.PathUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
* Calls monitor basic object. Pairs of calls can be cached.
* Call name and thread are kept. <br>Currently cached calls are stored in two different sets: by thread and by name. 
* Instances of this class must be used with care, because the cache can exceed the memory limit <br>if a monitored application neglect uncached calls during a long period.
* 
*/
public class CallMonitor extends MonitorableAdapter {

	/**
	 * When true, ended calls are removed from the maps at once instead of staying listed.
	 */
	private transient boolean autoFlush;
	private int callEnterAccumulator;
	private int callExitAccumulator;
	/**
	 * Not read by any code in this class.
	 */
	private static final int CLEAR_EMPTY_CALLS_MAP_INVOCATION_RATE = 1000;
	private static final boolean DEFAULT_AUTO_FLUSH = true;
	/** accumulated number of iterations spent searching calls */
	transient int accumulatorOfSearchs = 0;
	/** number of call searches */
	transient int qtyOfSearchs = 0;
	/** call summaries by name */
	transient HashMap callsByNameSummary;
	/** call summaries by thread */
	transient HashMap callsByThreadSummary;
	/** ended calls */
	transient Vector endedCalls;
	/** Call names pool. Each name is stored on a single place and all clients to that name keeps a reference to the only place holding that name */
	transient HashMap callNames;
	/** calls store by thread */
	TreeMap callsByThread;
	/** calls store by name */
	TreeMap callsByName;
	/** Call monitor qty instances */
	private static int qtyOfInstances = 0;

	/**
	 * Instantiates a new root call monitor
	 * 
	 * @param serviceName_
	 */
	public CallMonitor(String serviceName_) {
		this(serviceName_, null, DEFAULT_AUTO_FLUSH);
	}

	/**
	 * Empty, so as shown no call is recorded or counted and callEnterAccumulator stays 0.
	 */
	public synchronized void enterCall(String callName) {
	}

	private String errorPage(String path) {
		return new StringBuffer("<H2>Call Monitor</H2>\n").append("Unknonw request [").append(escapeHtml(path)).append("]\n").toString();
	}

	public synchronized void exitCall(String callName) {
	}

	/**
	 * The empty path gives the summary page; other paths are matched on their first segment, and
	 * the rest of the path is the URL encoded name built by the link methods.
	 */
	private String formatOutput(String path) {
		if (path == null) {return null;}
		if (path.length() == 0) {
			return mainPage();
		}
		if (path.startsWith("callByName")) {
			String remainderPath = PathUtils.getRemainderPath(path);
			String decodedPath = remainderPath;
			try {
				// If decoding fails the raw remainder is used as the name.
				decodedPath = URLDecoder.decode(remainderPath);
			} catch (Exception e) { //don't do anything
			}
			return getCallsByNameOutput(decodedPath);
		} else if (path.startsWith("callByThread")) {
			String remainderPath = PathUtils.getRemainderPath(path);
			String decodedPath = remainderPath;
			try {
				decodedPath = URLDecoder.decode(remainderPath);
			} catch (Exception e) { // don't do anything
			}
			return getCallsByThreadOutput(decodedPath);
		} else {
			return errorPage(path);
		}
	}

	/**
	 * Escapes HTML special characters of request supplied text.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {return null;}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Get the not ended call info associated to a current call name and thread. 
	 * 
	 * @param callName
	 * @param threadName
	 * @return the call info, or null if there is none
	 */
	private CallInfo getCallInfo(String callName, String threadName) {
		// Creates and registers an empty map for an unknown thread as a side effect of the lookup.
		TreeMap callsVector = getCallsByThread(threadName);
		CallInfo callInfo = null;
		Iterator i = callsVector.keySet().iterator();
		int acc = 0;
		while(i.hasNext()) {
			acc++;
			CallInfo cInfo = (CallInfo) i.next();
			// Compares names by reference, which only matches names taken from the
			// getSingletonCallName pool; the first open call in map order wins, which is the most
			// recently started.
			if (cInfo.callName == callName && cInfo.endTime == 0) {
				callInfo = cInfo;
				break;
			}
		}
		// These totals give the average number of entries scanned per search.
		accumulatorOfSearchs += acc;
		qtyOfSearchs++;
		return callInfo;
	}
	
	private String getCallsByNameOutput(String callName) {
		// The name comes from the request path, so it is escaped before going into the page.
		StringBuffer mainPageBuffer = new StringBuffer(new StringBuffer("<H2>Calls Named [").append(escapeHtml(callName)).append("]</H2>\n").append("<table border>\n").append("<th>Thread Name<th>Start Time<th>Stop Time<th>Elapsed Time<tr>\n").toString());
		String root = getAbsoluteName();
		// Looking up an unknown name registers an empty map, which the next summary page removes
		// again.
		TreeMap cInfoVector = getCallsByName(callName);
		Iterator i = cInfoVector.keySet().iterator();
		while(i.hasNext()) {
			CallInfo cInfo = (CallInfo) i.next();
			mainPageBuffer.append(cInfo.toStringThreadHTML(root));
		}
		mainPageBuffer.append("</table>");
		return mainPageBuffer.toString();
	}
	private String mainPage() {
		StringBuffer mainPageBuffer =  new StringBuffer(new StringBuffer(callByNamePage()) .append(callByThreadPage()).toString());
		return mainPageBuffer.toString();
	}
	private void unmatchedCall(String callName) {
		enterCall(new StringBuffer("UNMATCHED_CALL-").append(callName).toString());
	}

	private String callByNamePage() {
		StringBuffer mainPageBuffer =  new StringBuffer("<H2>Call By Name</H2>\n<table border><th>Call Name<th>Qty of Calls<th>Max Time<th>Min Time<th>Average Time<th># Calls not ended<tr>\n");
		int accumulator = 0;
		/* iterate on each call key */
		Iterator iterator = callsByName.keySet().iterator();
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			// Holds the URL encoded form used in the link, not a decoded name.
			String decodedName = URLEncoder.encode(name);
			TreeMap cInfoVector = getCallsByName(name);
			int qtyCalls = cInfoVector.size();
			if (qtyCalls == 0) {
				/* remove empty maps */
				iterator.remove();
				continue;
			}
			accumulator += qtyCalls;
			// The link text is written without HTML escaping.
			mainPageBuffer.append(new StringBuffer("<td><a href=\"").append(getAbsoluteName()).append("/callByName/").append(decodedName).append("\">").append(name).append("</a>").append("<td>").append(qtyCalls).toString());
			mainPageBuffer.append(getCallByNameListSummaryHTML(name));
			mainPageBuffer.append("<tr>\n");
		}
		// The total counts calls still held in the maps, not calls ever entered.
		mainPageBuffer.append(new StringBuffer("<td>TOTAL<td>").append(accumulator).append("<tr>\n").toString());
		mainPageBuffer.append("</table>");
		return mainPageBuffer.toString();
	}
	private String callByThreadPage() {
		StringBuffer mainPageBuffer =  new StringBuffer("<H2>Call By Thread</H2>\n<table border><th>Thread Name<th>Qty of Calls<th>Max Time<th>Min Time<th>Average Time<th># Calls not ended<tr>\n");
		int accumulator = 0;
		Iterator iterator = callsByThread.keySet().iterator();
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			TreeMap cInfoVector = getCallsByThread(name);
			int qtyCalls = cInfoVector.size();
			if (qtyCalls == 0) {
				/* remove empty maps */
				iterator.remove();
				continue;
			}
			accumulator += qtyCalls;
			mainPageBuffer.append(new StringBuffer("<td><a href=\"").append(getAbsoluteName()).append("/callByThread/").append(URLEncoder.encode(name)).append("\">").append(name).append("</a>").append("<td>").append(qtyCalls).toString());
			mainPageBuffer.append(getCallByThreadListSummaryHTML(name));
			mainPageBuffer.append("<tr>\n");
		}
		mainPageBuffer.append(new StringBuffer("<td>TOTAL<td>").append(accumulator).append("<tr>\n").toString());
		mainPageBuffer.append("</table>");
		return mainPageBuffer.toString();
	}
	private void debug(String callName) {
	}
	private String getCallsByThreadOutput(String threadName) {
		StringBuffer mainPageBuffer = new StringBuffer(new StringBuffer("<H2>Calls By Thread [").append(escapeHtml(threadName)).append("]</H2>\n").append("<table border>\n").append("<th>Call Name<th>Start Time<th>Stop Time<th>Elapsed Time<tr>\n").toString());
		String root = getAbsoluteName();
		TreeMap cInfoVector = getCallsByThread(threadName);
		Iterator i = cInfoVector.keySet().iterator();
		while(i.hasNext()) {
			CallInfo cInfo = (CallInfo) i.next();
			mainPageBuffer.append(cInfo.toStringCallHTML(root));
		}
		mainPageBuffer.append("</table>");
		return mainPageBuffer.toString();
	}
	/**
	 * @return Returns true if call monitor is loggable.
	 */
	public boolean isLoggable() {
		return (true);
	}
	/**
	 * String conversion
	 */
	public String toString() {
		// Sizes count map keys, which can include empty maps not yet removed.
		return new StringBuffer(getClass().getName()).append(". ServiceName:").append(getAbsoluteName()).append(". # different calls:").append(callsByName.size()).append(". # different threads:").append(callsByThread.size()).toString();
	}
	public static int getQtyOfInstances() {
		return qtyOfInstances;
	}
	public CallMonitor(String serviceName_, String rootName) {
		this(serviceName_,rootName,DEFAULT_AUTO_FLUSH);
	}

	public synchronized String getOutput(String path, String root)
			throws java.io.IOException { 
                // The path comes after the monitor name prefix; a null path makes formatOutput
                // return null, which StringBuffer appends as the text null.
                return new StringBuffer(
					"<h2>Call Monitor: name=[")
					.append(getAbsoluteName())
					.append("]; # calls processed=[")
					.append(callEnterAccumulator)
					.append("]: # calls exited=[")
					.append(callExitAccumulator)
					.append("] autoflush=[")
					.append(autoFlush)
					.append("]</h2>\n")
					.append(formatOutput(path)).toString();
	}

	/*
	 * Clears all call matrix
	 */
	public synchronized void clear() {
		// Only the call maps are replaced; summaries, the name pool and the counters keep their
		// values.
		callsByThread = new TreeMap();
		callsByName = new TreeMap();
	}

	/**
	 * Returns call monitor call maps by thread
	 * @return call monitor callsByThread map object
	 */
	protected TreeMap getCallsByThread() {
		return callsByThread;
	}
	/**
	 * Call names are guaranteed to be stored in a single instance on a string pool
	 * @param cName
	 * @return the pooled call name instance
	 */
	private String getSingletonCallName(String cName) {
		// Keeps one String instance per distinct name so getCallInfo can compare names with ==.
		if (callNames==null) { callNames = new HashMap();}
		String callName = (String)callNames.get(cName);
		if (callName != null) {return callName;} 
		callNames.put(cName,cName);
		return cName;
	}

	public synchronized void log(String rootPath) {
	}
	
	/**
	 * Rebuilds the maps from the state file, one serialized CallInfo per line. Lines are inserted
	 * as read, so restored calls add to the entered counts.
	 */
	public synchronized void restore(String rootPath) {
		long startMillis = System.currentTimeMillis();
		logFileName = getStateLogFileName(rootPath);
		
		File logFile = new File(logFileName);
		if (!logFile.exists()) {
			return;
		}

		try {
			DataInputStream input = new DataInputStream(new FileInputStream(logFileName));

			boolean eof = false;
			int counter = 0;
			while(!eof) {
				try {
					// readLine strips the line terminator, which fromStringSerialized depends on
					// for the last field.
					String callInfoString = input.readLine();
					if (callInfoString == null) {
						eof = true;
					} else {
						CallInfo cInfo = new CallInfo();
						// The return value is ignored; parse errors surface as runtime exceptions,
						// which are not caught here and stop the restore with the stream left
						// open.
						cInfo.fromStringSerialized(callInfoString);
						insertCall(cInfo);
						counter++;
					}
					// Printed once per line, not once per restore.
					System.out.println(new StringBuffer("reading ").append(counter).append(" serialized call infos").toString());
				} catch (EOFException e) {
					eof = true;
				} catch (ClassCastException cce) {
					System.out.println(new StringBuffer("Error in serialized object state ").append(cce).toString());
				}
			}
			input.close();
		} catch (IOException ioe) {
			System.out.println(new StringBuffer("Error [").append(ioe.getMessage()).append(" reading service in file ").append(logFileName).toString());
		}
		long endMillis = System.currentTimeMillis();
		long elapsedMillis = endMillis - startMillis;
		System.out.println(new StringBuffer("elapsed time reading state [").append(getAbsoluteName()).append("]: ").append(elapsedMillis).append(" milliseconds").toString());
	}
	
	/**
	 * All other constructors lead here; rootName may be null.
	 */
	public CallMonitor(String serviceName_, String rootName, boolean autoFlush_) {
		super(serviceName_,rootName);
		callsByThread = new TreeMap();
		callsByName = new TreeMap();
		callsByThreadSummary = new HashMap();
		callsByNameSummary = new HashMap();
		autoFlush = autoFlush_;
		endedCalls = new Vector();
		callNames = new HashMap();
		qtyOfInstances++;
	}
	public CallMonitor(String serviceName_, boolean autoFlush_) {
		this(serviceName_,null, autoFlush_);
	}

	/**
	 * Clear calls maps with no contents.
	 */
	private void clearEmptyCallMaps() {
		//remove empty thread keys
		int qtyCalls;
		Iterator iterator = callsByThread.keySet().iterator();
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			TreeMap cInfoVector = getCallsByThread(name);
			qtyCalls = cInfoVector.size();
			if (qtyCalls == 0) {
				/* remove empty maps */
				iterator.remove();
			}
		}
		/* remove empty call keys */
		iterator = callsByName.keySet().iterator();
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			TreeMap cInfoVector = getCallsByName(name);
			qtyCalls = cInfoVector.size();
			if (qtyCalls == 0) {
				/* remove empty maps */
				iterator.remove();
			}
		}
	}

	/**
	 * Returns a map of calls identified by its name. The map is created
	 * and registered if it does not exist yet.
	 *
	 * @param callName the call name object
	 * @return the calls represented by name
	 */
	private TreeMap getCallsByName(String callName) {
		// Creating the map here means every lookup for a new name grows callsByName until a
		// cleanup pass drops empty entries.
		TreeMap callsVector = (TreeMap) callsByName.get(callName);
		if (callsVector == null) {
			callsVector = new TreeMap();
			callsByName.put(callName, callsVector);
		}
		return callsVector;
	}

	/**
	 * Retrieve the associated map of calls for the desired thread.
	 * 
	 * @param threadName the thread name
	 * @return the calls by thread
	 */
	private TreeMap getCallsByThread(String threadName) {
		TreeMap callsVector = (TreeMap) callsByThread.get(threadName);
		if (callsVector == null) {
			callsVector = new TreeMap();
			callsByThread.put(threadName, callsVector);
		}
		return callsVector;
	}
	
	/**
	 * Inserts a call into the call maps and updates the entered summaries
	 */
	private void insertCall(CallInfo call) {
		TreeMap callsByName = getCallsByName(call.callName);
		// The call is its own key and value; its compareTo ordering decides where it lands and
		// keeps equal start times apart.
		callsByName.put(call,call);
		call.callsByName=callsByName;
		TreeMap callsByThread = getCallsByThread(call.threadName);
		callsByThread.put(call,call);
		call.callsByThread=callsByThread;
		CallListSummaryInfo byNameSummary = getCallByNameListSummary(call.callName);
		// Only qtyEntered is updated here; exited counts and times stay as they were.
		CallListSummaryInfo byThreadSummary = getCallByThreadListSummary(call.threadName);
		byNameSummary.qtyEntered++;
		byThreadSummary.qtyEntered++;
	}
	
	/**
	 * Get the summary for calls represented by the callName.
	 * 
	 * @param callName
	 * @return the summary, created if it does not exist
	 */
	private CallListSummaryInfo getCallByNameListSummary(String callName) {
		CallListSummaryInfo clsi = (CallListSummaryInfo)callsByNameSummary.get(callName);
		if (clsi == null) {
			clsi = new CallListSummaryInfo();
			callsByNameSummary.put(callName,clsi);
		}
		return clsi;
	
	}
	/**
	 * The last column is entered minus exited, the number of calls not yet ended.
	 */
	private String getCallByNameListSummaryHTML(String callName) {
		 CallListSummaryInfo clsi = getCallByNameListSummary(callName);
		 return new StringBuffer("<td>"). 
		append(clsi.maxElapsedTime). 
		append("<td>"). 
		append(clsi.minElapsedTime). 
		append("<td>"). 
		append(Math.round(clsi.averageElapsedTime)). 
		append("<td>"). 
		append(clsi.qtyEntered - clsi.qtyExited). 
		toString(); 
	}

	/**
	 * Get the summary for calls represented by the threadName.
	 * 
	 * @param threadName
	 * @return the summary, created if it does not exist
	 */
	private CallListSummaryInfo getCallByThreadListSummary(String threadName) {
		CallListSummaryInfo clsi = (CallListSummaryInfo)callsByThreadSummary.get(threadName);
		if (clsi == null) {
			clsi = new CallListSummaryInfo();
			callsByThreadSummary.put(threadName,clsi);
		}
		return clsi;
	
	}
	private String getCallByThreadListSummaryHTML(String threadName) {
		 CallListSummaryInfo clsi = getCallByThreadListSummary(threadName);
		 return new StringBuffer("<td>"). 
		append(clsi.maxElapsedTime). 
		append("<td>"). 
		append(clsi.minElapsedTime). 
		append("<td>"). 
		append(Math.round(clsi.averageElapsedTime)). 
		append("<td>"). 
		append(clsi.qtyEntered - clsi.qtyExited). 
		toString(); 
	}
}
