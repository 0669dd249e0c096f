/*
 * Builds an HTML page listing every call recorded by the CallMonitors reachable from the Monitor
 * passed to the constructor. getOutput walks the registered services recursively. It flattens each
 * monitor's per-thread call maps into one TreeMap ordered by CallExtendedInfoComparator, and
 * formatPage renders that map as a table. Nothing is kept between calls, which is why clear has
 * nothing to reset.
 */
package com.fensaro.monitor.call;

import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.Monitorable;
import com.fensaro.monitor.MonitorableAdapter;
import com.fensaro.monitor.MonitorableFolder;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class CallSummaryMonitor extends MonitorableAdapter {
    /**
     * Set only by the constructor. Being transient, it is not restored by deserialization.
     */
    private transient Monitor monitor;

	public boolean isLoggable() {
		return false;
	}

    public synchronized String getOutput(String path, String root) {
        StringBuffer buffer = new StringBuffer("<H2>All Calls</H2>\n");
		TreeMap allCalls = new TreeMap(new CallExtendedInfoComparator());
        Vector monitorables = new Vector();
        CallSummaryMonitor.collectAllCallMonitors(monitor.getRegisteredServices(), monitorables);
		for (int i = 0; i < monitorables.size(); i++) {
			try {
				CallMonitor cm = (CallMonitor)monitorables.elementAt(i);
                TreeMap cbn = cm.getCallsByThread();
                String callRoot = cm.getAbsoluteName();
                // getCallsByThread maps a thread name to a TreeMap whose keys are the CallInfo
                // objects, and only those keys are read here.
                for (Iterator iterator = cbn.keySet().iterator(); iterator.hasNext(); ) {
                    String tName = (String)iterator.next();
                    TreeMap calls = (TreeMap)cbn.get(tName);
                    for (Iterator iter = calls.keySet().iterator(); iter.hasNext(); ) {
                        CallInfo cInfo = (CallInfo)iter.next();
                        if (cInfo != null) {
                            CallExtendedInfo cEInfo = new CallExtendedInfo();
                            cEInfo.cInfo = cInfo;
                            cEInfo.rootName = callRoot;
                            // Each CallInfo is paired with its monitor's absolute name. Entries
                            // the comparator ranks equal replace one another, so only one of them
                            // is listed.
                            allCalls.put(cEInfo, cInfo);
                        }
                    }
                }
			} catch (ClassCastException e) {
				System.out.println("Inconsistency in collect all call monitors");
			}
		}
        return formatPage(allCalls);
	}
	
    public CallSummaryMonitor(String serviceName_, String rootName, Monitor theMonitor) {
        super(serviceName_, rootName);
        monitor = theMonitor;
    }

	public synchronized void clear() {
	}
	
    // Walks the folder tree and gathers every CallMonitor found
    private static void collectAllCallMonitors(Vector monitorables, Vector callMonitorsVector) {
        for (int i = 0; i < monitorables.size(); i++) {
            Monitorable m = (Monitorable)monitorables.elementAt(i);
            // A CallMonitor is collected without looking inside it. Only other folders are
            // descended into, and any other Monitorable is skipped.
            if (m instanceof CallMonitor) {
                callMonitorsVector.addElement(m);
            } else {
                if (m instanceof MonitorableFolder) {
                    MonitorableFolder mf = (MonitorableFolder)m;
                    collectAllCallMonitors(mf.getRegisteredServices(), callMonitorsVector);
                }
            }
        }
    }
	
    private String formatPage(TreeMap allCalls) {
        StringBuffer buffer = new StringBuffer("<H2>All Calls in Monitor </H2>\n<table border>\n<th>Call Name<th>ThreadName<th>Start Time<th>Stop Time<th>Elapsed Time<tr>\n");
        for (Iterator iterator = allCalls.keySet().iterator(); iterator.hasNext(); ) {
            CallExtendedInfo cEInfo = (CallExtendedInfo)iterator.next();
            // Rows appear in comparator order, each rendered by its CallInfo with the owning
            // monitor's name.
            buffer.append(cEInfo.cInfo.toStringHTML(cEInfo.rootName));
        }
		return buffer.toString();		
	}
}
