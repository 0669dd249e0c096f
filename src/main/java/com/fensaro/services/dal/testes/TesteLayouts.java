/*
 * Starts as many ThreadCADLayouts threads as the second argument gives, each with the iteration
 * count from the first.
 */
package com.fensaro.services.dal.testes;

public class TesteLayouts {

	public static void main(String[] args) {
		int iteracoes = new Integer(args[0]).intValue();
		int threads = new Integer(args[1]).intValue();
		for (int i = 0; i < threads; i++) {
			ThreadCADLayouts teste = new ThreadCADLayouts(iteracoes);
			teste.start();
		}

	}

}
