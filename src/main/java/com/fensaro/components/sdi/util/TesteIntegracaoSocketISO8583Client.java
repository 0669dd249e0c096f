/*
 * Both entry points, main and mainAlterado, have empty bodies and do nothing.
 */
package com.fensaro.components.sdi.util;

public class TesteIntegracaoSocketISO8583Client {

	public static void main(String[] args) {
		
	}
	
	public static void mainAlterado(String[] args) {
		
	}
}
