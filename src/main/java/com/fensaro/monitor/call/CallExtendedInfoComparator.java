/*
 * Orders CallExtendedInfo objects by the start time of their CallInfo, earliest first; if either
 * argument is another type, the result is 0.
 */
package com.fensaro.monitor.call;

import java.util.Comparator;

public class CallExtendedInfoComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		if ((o1 instanceof CallExtendedInfo) && (o2 instanceof CallExtendedInfo)) {
			CallExtendedInfo firstInfo = (CallExtendedInfo) o1;
			CallExtendedInfo secondInfo = (CallExtendedInfo) o2;
			// Equal start times return 1, never 0.
			if (firstInfo.cInfo.startTime < secondInfo.cInfo.startTime) {
				return -1;
			} else {
				return 1;
			}
		} else
			return 0;
	}
	public boolean equals(Object obj) {return false;}
}
