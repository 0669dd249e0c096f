/*
 * Checked exception that carries only the message it is given.
 */
package com.fensaro.sync;

public class NoLockOwnerException extends Exception {
	public NoLockOwnerException(String astr) {
		super(astr);
	}
}
