/*
 * Holds only a lazily created shared instance; getMyInstance is synchronized, so concurrent first
 * calls get the same object.
 */
package com.fensaro.util.analisadores.papaFila;

public class AnalisadorPapaFila {

	/**
	 * Singleton.
	 */
	private static AnalisadorPapaFila myInstance = null;
	
	
	public synchronized static AnalisadorPapaFila getMyInstance() {
		if(myInstance == null) {
			myInstance = new AnalisadorPapaFila();
		}
		return myInstance;
	}
}
