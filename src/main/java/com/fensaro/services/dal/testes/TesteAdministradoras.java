/*
 * Starts one ThreadCADAdministradoras thread built with 0, then main returns.
 */
package com.fensaro.services.dal.testes;

public class TesteAdministradoras {
	
	
	public static void main(String[] args) {
		ThreadCADAdministradoras teste = new ThreadCADAdministradoras(0);
		teste.start();
	}
	
}
