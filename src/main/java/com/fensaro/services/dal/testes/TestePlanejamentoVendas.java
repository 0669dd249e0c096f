/*
 * Starts args[1] ThreadCADPlanejamentoVendas threads, each given the args[0] iteration count, and
 * returns without waiting for them.
 */
package com.fensaro.services.dal.testes;

public class TestePlanejamentoVendas {

	public TestePlanejamentoVendas() {
		
	}
	
	public static void main(String[] args) {
		
		int iteracoes = new Integer(args[0]).intValue();
		int threads = new Integer(args[1]).intValue();
		
		for (int i = 0; i < threads; i++) {
			ThreadCADPlanejamentoVendas teste = new ThreadCADPlanejamentoVendas(iteracoes);
			teste.start();
		}
	}
	
}
