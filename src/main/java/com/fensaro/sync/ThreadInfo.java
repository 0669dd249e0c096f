/*
 * Tracks one thread's locking activity and renders it as HTML table rows. The thread's current
 * status and the resources it wants, owns or waits on are kept alongside a history of completed
 * locks stored as ResourceLockInfo entries. The constructor captures the thread name, start time
 * and the caller's stack. setRequestInit then records a request time, setResourceWaitingFor marks
 * it WAITING and setResourceLock marks it OWNING. setResourceRelease appends a history entry and
 * resets to IDLE. Each min, max and distinct-count figure is recomputed by scanning the whole
 * history on every call.
 */
package com.fensaro.sync;

import com.fensaro.utilities.properties.PropertiesUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.TreeMap;
import java.util.Vector;

class ThreadInfo implements Serializable {

	/**
	 * Carries the ThreadInfo it concerns along with the message.
	 */
	private static class InternalException extends Exception {
		// just to differentiate my exceptions from others
		private final ThreadInfo info;
		InternalException(ThreadInfo info, String msg) {
			super(msg);
			this.info = info;
		}
	}

	/**
	 * Captured once, at construction, by updateStackTraceInfo and shown only in toHTMLString.
	 */
	private String stackTrace;

//----------------------------------------------------------------------------------------------
// members
//----------------------------------------------------------------------------------------------

	private String threadName;
	private long startTime;
	/**
	 * Expected to hold IDLE, OWNING, WAITING or ENDED; getStatusColor and getStatusInfo throw
	 * RuntimeException for any other value.
	 */
	private int status;

	static final int IDLE = 0;

	static final int OWNING = 1;
	static final int WAITING = 2;
	static final int ENDED = 3;
	
	/**
	 * Time of the pending request, or 0 when none; getLastRequestTime treats 0 as no request in
	 * progress.
	 */
	private long currentRequestTime;
	/**
	 * Together with currentRequestTime, gives the waiting time recorded when the lock is released.
	 */
	private long currentLockTime;

	/**
	 * Wall-clock time of the last change; ThreadInfoComparator orders instances by it, newest
	 * first.
	 */
	private long lastUpdateTime;

	/**
	 * Set by setResourceLock; this field and the two below are cleared to null by resetInfo.
	 */
	private ResourceId resourceOwning;
	private ResourceId resourceDesired;
	private ResourceId resourceWaiting;

	/**
	 * Raw Vector of ResourceLockInfo, appended by setResourceRelease, so index 0 is the earliest
	 * release.
	 */
	private Vector lockHistory;

	/**
	 * Transient, so it is not serialized; checkThreadLife drops it once the thread has died.
	 */
	private transient Thread thread_;

//----------------------------------------------------------------------------------------------
// Constructors
//----------------------------------------------------------------------------------------------

	protected ThreadInfo(Thread thread, ResourceId desiredResource, long startTime_) {
		// Runs first so status starts as IDLE; resourceDesired is assigned afterwards because
		// resetInfo nulls it.
		resetInfo();

		thread_ = thread;
		threadName = thread.getName();
		startTime = startTime_;
		resourceDesired = desiredResource;
		lockHistory = new Vector();
		// Records the constructing thread's call stack at this moment.
		updateStackTraceInfo();
		lastUpdateTime = System.currentTimeMillis();
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------
	public boolean dependOnResource(String resourceName) {
		// True as soon as any history entry reports dependence on the name through
		// ResourceLockInfo.dependOnResource; false for an empty history.
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return false;
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			if(rInfo.dependOnResource(resourceName))
				return true;
		}
		return false;
	}

	/**
	 * Each getter called here rescans the history, so the cost grows with history size. With no
	 * history, counts and times show 0 and the resource lists are empty strings.
	 */
	public String getHistoryInfo() {
		return  new StringBuffer()
			.append("qtyLocks = ").append(getLockHistorySize()).append("<BR>\n\t\t")
			.append(" resOwned = ").append(getQtyResourceOwned()).append("")
				.append(getResourcesOwned()).append("<BR>\n\t\t")
			.append(" maxOwningTime = ").append(getMaxOwnedTime()).append(" ms").append("<BR>\n\t\t")
			.append(" minOwningTime = ").append(getMinOwnedTime()).append(" ms").append("<BR>\n\t\t")
			.append(" qtyResAwait = ").append(getQtyResourceAwaited()).append("")
				 .append(getResourcesAwaited()).append("<BR>\n\t\t")
			.append(" maxWaitingTime = ").append(getMaxAwaitTime()).append(" ms").append("<BR>\n\t\t")
			.append(" minWaitingTime = ").append(getMinAwaitTime()).append(" ms").append("")
			.toString();
	}

	/**
	 * Return the last request time, independentlt weel it has completed the lock.
	 * This return the last request time, e, in some cases it can differ from the current
	 * requesting time, so this must be checked. i.e. ask for lock A and before gets it,
	 * asks for lock B. it will show lock A infoi (some lines of current status) e the
	 * order wont match (current shows A, order shows B)
	 *  
	 */
	public long getLastRequestTime() {
		// A value of 0 means no request is pending. The fallback is history entry 0, the earliest
		// release rather than the latest, and with no history it is startTime.
		if(currentRequestTime != 0)
			return currentRequestTime;
		if(getLockHistorySize() > 0)
			return getLockHistory(0).getRequestTime();
		return startTime;
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
		
	public ResourceLockInfo getLockHistory(int i) 
		{return (ResourceLockInfo)lockHistory.elementAt(i);}

	public int getLockHistorySize() 
		{return lockHistory.size();}

	public long getMaxAwaitTime() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		// Starting at -1 lets any non-negative entry replace it; an empty history returns 0 before
		// the loop.
		long maxTime = -1;
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			long elapsedTime = rInfo.getElapsedWaitingTime();
			if(elapsedTime > maxTime)
				maxTime = elapsedTime;
		}
		return maxTime;
	}

	public long getMaxOwnedTime() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		long maxTime = -1;
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			long elapsedTime = rInfo.getElapsedLockingTime();
			if(elapsedTime > maxTime)
				maxTime = elapsedTime;
		}
		return maxTime;
	}
	
	public long getMinAwaitTime() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		// Starts at Long.MAX_VALUE so the first entry always replaces it. For example, waits of 5,
		// 2 and 9 ms give 2, and an empty history returns 0 instead of MAX_VALUE.
		long minTime = Long.MAX_VALUE;
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			long elapsedTime = rInfo.getElapsedWaitingTime();
			if(elapsedTime < minTime)
				minTime = elapsedTime;
		}
		return minTime;
	}
	
	public long getMinOwnedTime() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		long minTime = Long.MAX_VALUE;
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			long elapsedTime = rInfo.getElapsedLockingTime();
			if(elapsedTime < minTime)
				minTime = elapsedTime;
		}
		return minTime;
	}

	/**
	 * Counts distinct awaited resources by reference identity (==), skipping entries whose awaited
	 * resource is null. The first loop seeds diffRes with the first non-null entry, and the second
	 * continues from idx1. Awaited A, null, A, B gives 2.
	 */
	public int getQtyResourceAwaited() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		Vector diffRes = new Vector();
		//find the first not null waitingFor resource and put in diffRes vector
		// find index indicates the element index on vector to start test
		// differents resources
		int idx1 = 0;
		while(idx1 < qtyRes) {
			ResourceLockInfo rInfo = getLockHistory(idx1++);
			if(rInfo.getResourceAwaited() != null) {
				diffRes.add(rInfo);
				break;
			}
		}
		if(diffRes.size() == 0)
			return 0;
		while(idx1 < qtyRes) {
			ResourceLockInfo rInfo = getLockHistory(idx1++);
			if(rInfo.getResourceAwaited() != null) {
				boolean existe = false;
				for(int j = 0; j < diffRes.size(); ++j) {
					ResourceLockInfo rInfo2 = (ResourceLockInfo)diffRes.elementAt(j);
					if(rInfo.getResourceAwaited() == rInfo2.getResourceAwaited()) {
						existe = true;
						break;
					}
				}
				if(!existe)
					diffRes.add(rInfo);
			}
		}
		int qtyResourcesAwaited = diffRes.size();
		return qtyResourcesAwaited;
	}

	/**
	 * Counts distinct owned resources by identity, checking each entry against all earlier entries
	 * rather than against diffRes, which gives the same count. Owned X, Y, X gives 2.
	 */
	public int getQtyResourceOwned() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return 0;
		Vector diffRes = new Vector();
		//put first own resource in diffRes vector
		diffRes.add(getLockHistory(0));
		for(int i = 1; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			boolean existe = false;
			for(int j = 0; j < i; ++j) {
				if(rInfo.getResourceOwned() == getLockHistory(j).getResourceOwned()) {
					existe = true;
					break;
				}
			}
			if(!existe)
				diffRes.add(getLockHistory(i));
		}
		return diffRes.size();
	}

	/**
	 * Uses the same identity-based scan as getQtyResourceAwaited, then joins the names in braces,
	 * for example "{A,B}". It returns an empty string when no entry has an awaited resource.
	 */
	public String getResourcesAwaited() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return "";
		Vector diffRes = new Vector();
		//find the first not null waitingFor resource and put in diffRes vector
		// find index indicates the element index on vector to start test
		// differents resources
		int idx1 = 0;
		while(idx1 < qtyRes) {
			ResourceLockInfo rInfo = getLockHistory(idx1++);
			if(rInfo.getResourceAwaited() != null) {
				diffRes.add(rInfo);
				break;
			}
		}
		if(diffRes.size() == 0)
			return "";
		while(idx1 < qtyRes) {
			ResourceLockInfo rInfo = getLockHistory(idx1++);
			if(rInfo.getResourceAwaited() != null) {
				boolean existe = false;
				for(int j = 0; j < diffRes.size(); ++j) {
					ResourceLockInfo rInfo2 = (ResourceLockInfo)diffRes.elementAt(j);
					if(rInfo.getResourceAwaited() == rInfo2.getResourceAwaited()) {
						existe = true;
						break;
					}
				}
				if(!existe)
					diffRes.add(rInfo);
			}
		}
		int qtyResourcesAwaited = diffRes.size();
		StringBuffer sb = new StringBuffer("{");
		for(int i = 0; i < qtyResourcesAwaited; ++i) {
			ResourceLockInfo rInfo = (ResourceLockInfo)diffRes.elementAt(i);
			sb.append(rInfo.getResourceAwaited().getName()+",");
		}
		// Drops the trailing comma left by the loop; diffRes holds at least one entry here, so a
		// comma is always present.
		sb.setLength(sb.length()-1);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Duplicates are matched by name with equals here, unlike the identity test in
	 * getQtyResourceOwned. Two distinct ResourceId objects with one name therefore count twice
	 * there but are listed once here. Every entry needs a non-null owned resource with a non-null
	 * name.
	 */
	public String getResourcesOwned() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return "";
		Vector diffRes = new Vector();
		//put first own resource in diffRes vector
		diffRes.add(getLockHistory(0).getResourceOwned().getName());
		for(int i = 1; i < qtyRes; ++i) {
			String rName1 = getLockHistory(i).getResourceOwned().getName();
			boolean existe = false;
			for(int j = 0; j < i; ++j) {
				String rName2 = getLockHistory(j).getResourceOwned().getName();
				if(rName1.equals(rName2)) {
					existe = true;
					break;
				}
			}
			if(!existe)
				diffRes.add(rName1);
		}
		int resSize = diffRes.size();
		if(resSize == 0)
			return "{}";
		StringBuffer sb = new StringBuffer("{");
		for(int i = 0; i < resSize; ++i) {
			String rName = (String)diffRes.elementAt(i);
			sb.append(rName).append(",");
		}
		sb.setLength(sb.length()-1);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * The colour name becomes the bgcolor of the first cell in toHTMLString; getStatus also runs
	 * checkThreadLife.
	 */
	public String getStatusColor() {
		switch(getStatus()) {
			case IDLE: return "GRAY";
			case OWNING:return "YELLOW";
			case WAITING:return "RED";
			case ENDED:return "BLACK";
			default:throw new RuntimeException("Invalid status info for ThreadInfo "+getThreadName());
		}
	}

	public String getStatusInfo() {
		switch(getStatus()) {
			case IDLE: return "IDLE";
			// ResourceId values are appended through their toString, giving text such as "OWNING
			// {A}".
			case OWNING: return new StringBuffer("OWNING {").append(resourceOwning).append("}").toString();
			// Shows the desired resource and the one blocking it, for example "WAITING {A
			// BECAUSEOF B}".
			case WAITING:return new StringBuffer("WAITING {").append(resourceDesired).append(" BECAUSEOF ")
				.append(resourceWaiting).append("}").toString();
			case ENDED:return "ENDED";
			default:throw new RuntimeException("Invalid status info for ThreadInfo "+getThreadName());
		}
	}

	public String getThreadName()
		{return threadName;}

	/**
	 * Emits one table row per history entry, in release order, using ResourceLockInfo.toHTMLString
	 * for each row.
	 */
	public String historyToHTMLString() {
		int qtyRes = getLockHistorySize();
		if(qtyRes == 0)
			return "No History";
		StringBuffer buf = new StringBuffer();
		buf.append("<table border>")
			.append("<TH>Request Time<TH>Release Time<TH>Elapsed Waiting<TH>Elapsed Owning<TH>Resource Waited<TH>Resource Owned<TR>\n");
	
		for(int i = 0; i < qtyRes; ++i) {
			ResourceLockInfo rInfo = getLockHistory(i);
			buf.append(rInfo.toHTMLString()+"<TR>\n");
		}
		buf.append("</table>");
		return buf.toString();
	}
	
//----------------------------------------------------------------------------------------------
// resetInfo
//----------------------------------------------------------------------------------------------
	
	protected synchronized void resetInfo() {
		// 0 is IDLE.
		setStatus(0);
		currentRequestTime = 0;
		currentLockTime = 0;
		resourceOwning = null;
		resourceDesired = null;
		resourceWaiting = null;
	}

//----------------------------------------------------------------------------------------------
// setRequestInit
//----------------------------------------------------------------------------------------------
	
	protected synchronized void setRequestInit(ResourceId desiredResource, long reqInit_) {
		// Status is left as it was; only setResourceWaitingFor or setResourceLock change it during
		// a request.
		currentRequestTime = reqInit_;
		resourceDesired = desiredResource;	
		lastUpdateTime = System.currentTimeMillis();
	}

//----------------------------------------------------------------------------------------------
// setResourceLock
//----------------------------------------------------------------------------------------------
	
	protected synchronized void setResourceLock(ResourceId resourceLocked, long lockTime_) {
		setStatus(OWNING);
		currentLockTime = lockTime_;
		resourceOwning = resourceLocked;
		long waitingTime = (currentLockTime-currentRequestTime);
		lastUpdateTime = System.currentTimeMillis();
	}

//----------------------------------------------------------------------------------------------
// setResourceRelease
//----------------------------------------------------------------------------------------------
		
	protected synchronized void setResourceRelease(long releaseTime_) {
		// Reads the current fields before resetInfo clears them. For example, a request at 100, a
		// lock at 130 and a release at 180 record a wait of 30 and a hold of 50.
		long requestTime = currentRequestTime; 
		long elapsedLockingTime = releaseTime_-currentLockTime;
		long elapsedWaitingTime = currentLockTime-currentRequestTime;
		ResourceLockInfo lInfo = new ResourceLockInfo(
				threadName,
				requestTime,
				releaseTime_,
				elapsedLockingTime,
				elapsedWaitingTime,
				resourceOwning,
				resourceWaiting);
		lockHistory.addElement(lInfo);
		// Must follow addElement so the entry captures the values from before the reset; this step
		// returns the thread to IDLE with zeroed times.
		resetInfo();
		lastUpdateTime = System.currentTimeMillis();
	}

	protected synchronized void setResourceWaitingFor(ResourceId resourceWaiting_) {
		// Status stays WAITING until setResourceLock moves it to OWNING.
		setStatus(WAITING);
		resourceWaiting = resourceWaiting_;
		lastUpdateTime = System.currentTimeMillis();
	}

//----------------------------------------------------------------------------------------------
// toHTMLString
//----------------------------------------------------------------------------------------------
	
	public String toHTMLString() {
		// Builds one table row with these cells: a status-coloured name linking to
		// /sync/thread/<name>, start and last-update dates formatted by
		// PropertiesUtils.formatDate, status text, the captured stack and the history summary.
		String t = new StringBuffer()
			.append("\n\t<td bgcolor=").append(getStatusColor()).append(">")
			.append("<A HREF=\"/sync/thread/").append(getThreadName()).append("\">\n\t\t")
			.append(getThreadName()).append("</a></td>")
			.append("\n\t<td>")
				.append("start time = ")
				.append(PropertiesUtils.formatDate(startTime))
				.append("</td>")
			.append("\n\t<td>")
				.append("last update = ")
				.append(PropertiesUtils.formatDate(getLastUpdateTime()))
				.append("</td>")
			.append("\n\t<td>status = ").append(getStatusInfo()).append("</td>")
			.append("\n\t<td>stack trace = ").append(stackTrace).append("</td>")
			.append("\n\t<td>").append(getHistoryInfo()).append("</td>")
			.append("\n\t<tr>\n").toString();
		return t;
	}

	public static String toHTMLTableHeader() {
		return "<TH>Name</TH><TH>Last Update</TD><TH>Start Time</TD><TH>Status</TD><TH>StackTrace</TD><TH>History</TD><TR>\n";
	}
	/**
	 * Returns the same HTML row, so printing the object yields markup.
	 */
	public String toString()
		{return toHTMLString();}

	private void updateStackTraceInfo() {
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(ba);

		try {
			// Throwing and catching here serves only to print the current stack into the buffer.
			throw new Exception(); 
		} catch (Exception e) {
			e.printStackTrace(ps);
			String bas = ba.toString();

			// Cuts everything through the line containing "Synchronizer.getLock(", so the trace
			// begins at that method's caller. If the marker is absent, indexOf returns -1 and the
			// next search starts at 0, so only the exception header line is cut.
			int startOfUsefulInformation1 = bas.indexOf("Synchronizer.getLock(");
			int startOfUsefulInformation2 = bas.indexOf("\n", startOfUsefulInformation1 + 1);
			
		    // Negative only when no newline follows the search start, in which case the whole
		    // trace is kept.
		    if (startOfUsefulInformation2 < 0) {
		    	stackTrace = bas;
		    } else {
				// Skip the first part to output just the resource located
				// in the calling method.
				stackTrace = bas.substring(startOfUsefulInformation2 + 1).trim();
		    }
		}
	}

	/**
	 * Clean the reference of the thread when it dead so,
	 * the objects doesn't stay alive forever. 
	 *  
	 */
	public void checkThreadLife() {
		// Only clears the reference; status is left unchanged.
		if(thread_ != null) {
			if(!thread_.isAlive()) {
				thread_ = null;
			}
		}
	}

	/** 
	 * Returns a TreeMap whith of registers date and ResourceLockInfo 
	 */ 
	public TreeMap getLockHistoryMap() {
		// Keyed by getStartLockTime and sorted ascending. Entries sharing a start time overwrite
		// one another, so the map can be smaller than getLockHistorySize.
		TreeMap map = new TreeMap();
		int size = lockHistory.size();
		for(int i = 0; i < size; ++i) {
			ResourceLockInfo rLInfo = getLockHistory(i);
			map.put(new Long(rLInfo.getStartLockTime()),rLInfo);
		}
		return map;
	}

	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		// Every status read first checks whether the thread is still alive.
		checkThreadLife();
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(int status_) {
		// Neither synchronized nor validated; any value other than the four constants makes
		// getStatusColor and getStatusInfo throw.
		this.status = status_;
	}
}
