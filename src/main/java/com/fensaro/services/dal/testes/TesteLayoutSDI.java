/*
 * Parses an iteration count and a thread count from the first two arguments and starts that many
 * ThreadCADLayoutSDI threads, printing fixed marker lines around each start.
 */
package com.fensaro.services.dal.testes;

public class TesteLayoutSDI {

	public static void main(String[] args) {
		int iteracoes = new Integer(args[0]).intValue();
		int threads = new Integer(args[1]).intValue();
		
		System.out.println("askhdaskhdkas");
		for (int i = 0; i < threads; i++) {
			System.out.println("askhdaskhdkas@@@@@@@");
			ThreadCADLayoutSDI teste = new ThreadCADLayoutSDI(iteracoes);
			// Prints the thread's toString before it is started.
			System.out.println("askhdaskhdkas="+teste);
			teste.start();
			System.out.println("askhdaskhdkas!!!");
		}

	}

}
