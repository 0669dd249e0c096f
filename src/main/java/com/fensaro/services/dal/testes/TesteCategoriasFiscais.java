/*
 * Starts one ThreadCADCategoriasFiscais thread with the fixed argument 10.
 */
package com.fensaro.services.dal.testes;

public class TesteCategoriasFiscais {
	
	
	public static void main(String[] args) {
		ThreadCADCategoriasFiscais teste = new ThreadCADCategoriasFiscais(10);
		teste.start();
	}
}
