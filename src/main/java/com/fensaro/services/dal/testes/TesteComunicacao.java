/*
 * Starts threads ThreadCADComunicacao threads, each given quantidade; both default to 1 unless at
 * least two arguments are given, so a single argument is ignored.
 */
package com.fensaro.services.dal.testes;

public class TesteComunicacao {
	
	
	public static void main(String[] args) {
		int quantidade = 1;
		int threads = 1;
		if (args.length>1){
			quantidade = new Integer(args[0]).intValue();
			threads = new Integer(args[1]).intValue();
		}

		for (int i = 0; i < threads; i++) {
			ThreadCADComunicacao teste = new ThreadCADComunicacao(quantidade);
			teste.start();
		}
	}
}
