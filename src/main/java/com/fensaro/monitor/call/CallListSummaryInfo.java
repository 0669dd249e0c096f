package com.fensaro.monitor.call;

/**
 * Per name or per thread counters; minElapsedTime starts at Long.MAX_VALUE so the first measured
 * time replaces it, and the pages show that value until a call is measured.
 */
public class CallListSummaryInfo {

	/** maximum elapsed time */		
	protected transient long maxElapsedTime;
	/** minimum elapsed time */		
	protected transient long minElapsedTime = Long.MAX_VALUE;
	/** average elapsed time */		
	protected transient double averageElapsedTime;
	/** qty of calls that entered */	
	protected transient int qtyEntered;
	/** qty of calls that exited */		
	protected transient int qtyExited;
	
}
