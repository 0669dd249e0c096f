/*
 * Starts one ThreadCADClientes thread built with 0, then main returns.
 */
package com.fensaro.services.dal.testes;

public class TesteClientes {
	
	
	
	public static void main(String[] args) {
		ThreadCADClientes teste = new ThreadCADClientes(0);
		teste.start();
	}
	
}
