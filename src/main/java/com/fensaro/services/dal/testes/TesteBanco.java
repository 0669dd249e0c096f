/*
 * Starts args[1] ThreadCADBanco threads, each given the count parsed from args[0]; both arguments
 * are required.
 */
package com.fensaro.services.dal.testes;

public class TesteBanco {
	
	
	public static void main(String[] args) {
		int quantidade = new Integer(args[0]).intValue();
		int threads = new Integer(args[1]).intValue();

		for (int i = 0; i < threads; i++) {
			ThreadCADBanco teste = new ThreadCADBanco(quantidade);
			teste.start();
		}
	}
}
