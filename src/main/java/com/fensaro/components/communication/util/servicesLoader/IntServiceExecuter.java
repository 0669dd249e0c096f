/*
 * Contract for an object that starts one service when executeService is called.
 */
package com.fensaro.components.communication.util.servicesLoader;

public interface IntServiceExecuter {

	public abstract void executeService();

}
