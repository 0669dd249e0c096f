/*
 * Starts one ThreadCADLocaisFiscais thread built with the argument 10.
 */
package com.fensaro.services.dal.testes;

public class TesteLocaisFiscais {

	public static void main(String[] args) 
	{
		ThreadCADLocaisFiscais teste = new ThreadCADLocaisFiscais(10);
		teste.start();
	}
}
