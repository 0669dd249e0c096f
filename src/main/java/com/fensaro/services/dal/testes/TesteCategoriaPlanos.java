/*
 * Starts args[1] ThreadCADCategoriaPlanos threads, each given the quantity parsed from args[0];
 * missing or non-numeric arguments throw.
 */
package com.fensaro.services.dal.testes;

public class TesteCategoriaPlanos {
	
	
	public static void main(String[] args) {
		int quantidade = new Integer(args[0]).intValue();
		int threads = new Integer(args[1]).intValue();

		for (int i = 0; i < threads; i++) {
			ThreadCADCategoriaPlanos teste = new ThreadCADCategoriaPlanos(quantidade);
			teste.start();
		}
	}
}
