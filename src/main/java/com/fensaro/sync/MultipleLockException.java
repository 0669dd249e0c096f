/*
 * Checked exception carrying a message; LockerThread catches it from Synchronizer calls.
 */
package com.fensaro.sync;

public class MultipleLockException extends Exception {
	public MultipleLockException(String astr) {
		super(astr);
	}
}
