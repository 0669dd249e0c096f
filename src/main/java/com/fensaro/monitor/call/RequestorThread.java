/*
 * Thread that feeds one shared CallMonitor a random interleaving of enterCall and exitCall. run
 * first fills requestsToEnter with qtyRequests random names. It then repeatedly either enters a
 * pending request, moving it to requestsToExit, or exits an entered one, until every request has
 * been both entered and exited.
 */
package com.fensaro.monitor.call;

import java.util.Vector;

class RequestorThread extends Thread {

	int qtyRequests;
	int maxDiffs;
	Vector requestsToEnter;
	Vector requestsToExit;
	CallMonitor monitor;
	StringBuffer buff;
	long maxSleep;
	
	private class Request {
		String callName;
	}
	
    RequestorThread(CallMonitor monitor_, String name, int qtyRequests_, int maxDiffs_, int maxSleep_) {
        super(name);
		monitor = monitor_;
		qtyRequests = qtyRequests_;
		requestsToEnter = new Vector();
		requestsToExit = new Vector();
		maxDiffs = maxDiffs_;
		buff = new StringBuffer();
		maxSleep = maxSleep_;
    }

	private Request getRequest(int maxDifferentRequests) {
		int callNum = (int)Math.round(Math.random()*maxDifferentRequests);
		Request r = new Request();
		r.callName = (new StringBuffer("call")).append(callNum).toString();
		return r;
	}
	
	private int getRequestIndex(int maxIndex) {
	
		// Truncation gives 0..maxIndex-1, always a valid index for a vector of maxIndex elements.
		return (int)(Math.random()*maxIndex);
	}

	public void run() {
		int qtyRequestsGenerated = 0;
		while (qtyRequestsGenerated < qtyRequests) {
			qtyRequestsGenerated++;		
			requestsToEnter.addElement(getRequest(maxDiffs));
		}
		
		int qtyRequestsEntered = 0;
		int qtyRequestsExited = 0;

		// randomly enter pending calls or exit already entered ones until all are done
		int qtyInteractions = 0;
		while (qtyRequestsEntered < qtyRequests || qtyRequestsExited < qtyRequests) {
			qtyInteractions++;
			int i = qtyInteractions % 100;

			double enter = Math.random();
			int requestIndex;
			Request r;
			if (enter > 0.5) {
				// The index covers every slot, including those already entered and nulled, so a
				// null pick is a miss and the loop retries after the sleep.
				requestIndex = getRequestIndex(qtyRequests);
				r = (Request)(requestsToEnter.elementAt(requestIndex));
				if (r != null) {
					requestsToEnter.set(requestIndex, null);
					requestsToExit.addElement(r);
					qtyRequestsEntered++;
					monitor.enterCall(r.callName);
					Thread.yield();
				}
			} else {
				int maxExit = requestsToExit.size();
				// continue also skips the sleep, so before the first enter the loop spins without
				// pausing.
				if (maxExit == 0)
					continue;
				requestIndex = getRequestIndex(maxExit);
				r = (Request)(requestsToExit.elementAt(requestIndex));
				if (r != null) {
					// requestsToExit never shrinks, so maxExit also counts slots that have already
					// exited and been nulled.
					requestsToExit.set(requestIndex, null);
					qtyRequestsExited++;
					monitor.exitCall(r.callName);
				}
			}
			
			try {
				Thread.sleep((long)(Math.random()*maxSleep));
			} catch(InterruptedException e) {}
		}
	}
}
