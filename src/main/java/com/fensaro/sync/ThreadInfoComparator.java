package com.fensaro.sync;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders newest update first, then by thread name, and only tells records apart if their names
 * differ.
 */
class ThreadInfoComparator implements Comparator, Serializable {
	/** 
	 * The actual number ordering has no meaning here. Just order the by modification
	 * date. the clients can reverse them on view time.
	 * @see Comparator#compare(Object, Object)
	 */
	public int compare(Object o1, Object o2) {
		if(o1 instanceof ThreadInfo && o2 instanceof ThreadInfo) {
			ThreadInfo tI1 = (ThreadInfo)o1;
			ThreadInfo tI2 = (ThreadInfo)o2;
			if(tI1 == tI2)
				return 0;
			long t1 = tI1.getLastUpdateTime();
			long t2 = tI2.getLastUpdateTime();
			
			if(t1 > t2)
				return -1;
			if(t1 < t2)
				return 1;
			return tI1.getThreadName().compareTo(tI2.getThreadName());
		}
		else
			return 0;
	}
}
