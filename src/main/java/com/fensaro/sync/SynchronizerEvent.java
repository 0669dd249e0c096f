/*
 * Carries no data; it is the type passed to SynchronizerListener.update.
 */
package com.fensaro.sync;

public class SynchronizerEvent {

}
