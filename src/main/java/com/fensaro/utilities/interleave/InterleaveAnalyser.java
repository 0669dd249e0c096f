/*
 * Finds groups of overlapping intervals and the range they share. getSingleInterleaves copies the
 * input into DefaultIntervals, lets makeTable build the pairwise intersections, then walks the
 * rows to fold each interval's intersections into one common interval. It records each common
 * interval unless matchesIn finds that it overlaps one already kept.
 */
package com.fensaro.utilities.interleave;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class InterleaveAnalyser {
	public static void main(String[] args) {
	}

	public static HashMap getCompositeInterleaves(Interval[][] intervals) {
		if (intervals == null) {
			throw new IllegalArgumentException("null intervals");
		}
		HashMap compositeInterleaves = new HashMap();
		return compositeInterleaves;
	}

	/**
	 * Maps each common interval found among overlapping intervals to the
	 * intervals that share it.
	 */
	public static HashMap getSingleInterleaves(Interval[] intervals) {
		if (intervals == null) {
			throw new IllegalArgumentException("null intervals");
		}
		HashMap singleInterleaves = new HashMap();

		DefaultInterval[] defaultIntervals = DefaultInterval.toDefaultIntervalArray(intervals);

		// Rows already handled are marked. remain counts the unmarked ones, and a pass that marks
		// none prints a warning.
		boolean[] mark = new boolean[intervals.length];
		Arrays.fill(mark, false);

		DefaultInterval[][] table = makeTable(defaultIntervals);


		LinkedList interleavesFound = new LinkedList();
		int remain = intervals.length, oldRemain;
		while (remain > 0) {
			oldRemain = remain;
			for (int i=0; i < table.length; i++) {
				if (!mark[i]) {
					LinkedList concurrentIntervals = new LinkedList();
					// Starts from interval i and narrows it by each pairwise intersection in row
					// i.
					DefaultInterval comomInterval = defaultIntervals[i] ;
					boolean tableEntryEmpty = true;
					for (int j=0; j < table[i].length; j++) {
						if (table[i][j] != null) {
							tableEntryEmpty = false;
							comomInterval = new DefaultInterval(comomInterval.getComomInterval(table[i][j]));
							concurrentIntervals.add(defaultIntervals[j]);
						} else {
							if (i==j) {
								// The diagonal is always null, so interval i adds itself to its
								// group here.
								concurrentIntervals.add(defaultIntervals[j]);
							}
						}
					}
					if (tableEntryEmpty) {
						remain--;
						mark[i] = true;
					} else if (comomInterval != null) {
						remain--;
						mark[i] = true;
						// Clears row and column i so later rows no longer count interval i. For
						// the input (0,10),(5,15),(20,30), row 0 gives the entry
						// (5,10)→[(0,10),(5,15)], and rows 1 and 2 are then empty and add nothing.
						for (int j=0; j < table[i].length; j++) {
							table[i][j] = null;
							table[j][i] = null;
						}
						if (!matchesIn(interleavesFound, comomInterval)) {
							interleavesFound.add(comomInterval);
							Interval[] array = new Interval[concurrentIntervals.size()];
							singleInterleaves.put(comomInterval, (Interval[])concurrentIntervals.toArray(array));
						}
					}
				}
			}
			if (remain == oldRemain) {
				System.out.println("Illegal data: looping!");
			}
		}
		return singleInterleaves;
	}


	/**
	 * Builds a symmetric n×n table whose cell [i][j] holds the intersection of intervals i and j,
	 * or null if they are disjoint. The diagonal is null, and both mirrored cells share one
	 * object. Null input throws.
	 */
	private static DefaultInterval[][] makeTable(DefaultInterval[] intervals) {
		DefaultInterval[][] table = null;
		if (intervals != null) {
			table = new DefaultInterval[intervals.length][intervals.length];
			for (int i=0; i < intervals.length; i++) {
				table[i][i] = null;
				for (int j=i+1; j < intervals.length; j++) {
					if (intervals[i].matches(intervals[j])) {
						table[i][j] = new DefaultInterval(intervals[i].getComomInterval(intervals[j]));
						table[j][i] = table[i][j];
					} else {
						table[i][j] = null;
						table[j][i] = null;
					}
				}
			}
		} else {
			throw new IllegalArgumentException("null intervals.");
		}
		return table;
	}

	/**
	 * Scans the list linearly and stops at the first overlapping interval by setting i to size. A
	 * null list or interval throws.
	 */
	private static boolean matchesIn(LinkedList list, DefaultInterval interval) {
		boolean res = false;
		if (list != null) {
			if (interval != null) {
				int size = list.size();
				for (int i=0; i < size; i++) {
					if (interval.matches((Interval)list.get(i))) {
						res = true;
						i = size;
					}
				}
			} else {
				throw new IllegalArgumentException("null pair.");
			}
		} else {
			throw new IllegalArgumentException("null list.");
		}
		return res;
	}

}
