package com.fensaro.monitor.call;

/**
 * Pairs a call with the root name it belongs to; both fields are transient, so neither survives
 * Java serialization.
 */
public class CallExtendedInfo {

	/** general call information */
	protected transient CallInfo cInfo;

	/** root name associated to the call */
	protected transient String rootName;
}
