/*
 * Declares one callback method through which implementers receive a boolean status value.
 */
package com.fensaro.components;

public interface StatusUploadServerListener {

	public void setStatusUploadServer(boolean status);
	
}
