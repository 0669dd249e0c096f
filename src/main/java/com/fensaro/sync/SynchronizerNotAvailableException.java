/*
 * Checked exception without a message; LockerThread catches and prints it.
 */
package com.fensaro.sync;

public class SynchronizerNotAvailableException extends Exception {
}
