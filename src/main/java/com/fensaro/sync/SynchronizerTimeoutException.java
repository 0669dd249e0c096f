/*
 * Checked exception with no fields and no constructors of its own.
 */
package com.fensaro.sync;

public class SynchronizerTimeoutException extends Exception {
}
