/*
 * Gives a closed interval over long values, stored in the inherited Pair fields a (start) and b
 * (end), with an optional user object attached. It provides ordering, overlap testing and
 * intersection, which InterleaveAnalyser uses to find shared time ranges.
 */
package com.fensaro.utilities.interleave;

public class DefaultInterval extends Pair implements Interval {
	private Object userObject;
	public DefaultInterval(long start, long end) {
		super(start, end);
		this.userObject = null;
	}
	public DefaultInterval(long start, long end, Object obj) {
		super(start, end);
		this.userObject = obj;
	}
	public DefaultInterval(Pair p) {
		// Swaps the endpoints when needed so that start is never greater than end. The long and
		// Interval constructors keep their endpoints as given.
		super(p.a < p.b ? p.a : p.b, p.a < p.b ? p.b : p.a);
		this.userObject = null;
	}
	public DefaultInterval(Pair p, Object obj) {
		super(p.a < p.b ? p.a : p.b, p.a < p.b ? p.b : p.a);
		this.userObject = obj;
	}

	public long getEnd() {
		return b;
	}

	public long getStart() {
		return a;
	}

	public Object getUserObject() {
		return this.userObject;
	}

	public DefaultInterval(Interval i) {
		super(i.getStart(), i.getEnd());
		this.userObject = null;
	}
	public DefaultInterval(Interval i, Object obj) {
		super(i.getStart(), i.getEnd());
		this.userObject = obj;
	}
	/**
	 * Orders by start, then by end. The user object is ignored, and null or a non-Interval
	 * argument throws.
	 */
	public int compareTo(Object obj) {
		int res = 0;
		if (obj instanceof Interval) {
			Interval i = (Interval)obj;
			if (this.getStart() != i.getStart()) {
				if (this.getStart() < i.getStart()) {
					res = -1;
				} else {
					res = 1;
				}
			} else if (this.getEnd() != i.getEnd()) {
				if (this.getEnd() < i.getEnd()) {
					res = -1;
				} else {
					res = 1;
				}
			}
		} else {
			throw new IllegalArgumentException("obj null or is not instance of Interval class.");
		}
		return res;
	}

	/**
	 * Returns the intersection, or null when the intervals are disjoint. Endpoints are inclusive,
	 * so (1,5) and (5,9) give (5,5).
	 */
	public Interval getComomInterval(Interval i) {
		Interval res = null;
		if (this.matches(i)) {
			long	start = (this.getStart() > i.getStart() ? this.getStart() : i.getStart()),
					end = (this.getEnd() < i.getEnd() ? this.getEnd() : i.getEnd());
			res = new DefaultInterval(start, end);
		}
		return res;
	}

	/**
	 * Tests closed-range overlap, and a null argument gives false.
	 */
	public boolean matches(Interval i) {
		if ((i != null) &&
			(this.getStart() <= i.getEnd()) &&
			(this.getEnd() >= i.getStart())) {
			return true;
		} else {
			return false;
		}
	}

	public static DefaultInterval[] toDefaultIntervalArray(Interval[] intervals) {
		DefaultInterval[] defaultInterval = new DefaultInterval[intervals.length];
		for (int i = 0; i < intervals.length; i++) {
			// Each copy gets a null user object.
			defaultInterval[i] = new DefaultInterval(intervals[i]);
		}
		return defaultInterval;
	}

	public String toString() {
		// String concatenation turns a null user object into the text "null".
		return new String( super.toString()+this.getUserObject() );
	}

	public static String toString(Interval i) {
		String res = null;
		if (i != null) {
			res = new String("("+i.getStart()+","+i.getEnd()+")");
		}
		return res;
	}
}
