/*
 * Describes a range of long values given by a start and an end.
 */
package com.fensaro.utilities.interleave;

public interface Interval extends java.lang.Comparable {
	public long getStart();
	public long getEnd();
}
