/*
 * Starts one ThreadCADHistoricosGenericos thread built with the argument 0.
 */
package com.fensaro.services.dal.testes;

public class TesteHistoricosGenericos {

	public static void main(String[] args) 
	{
		ThreadCADHistoricosGenericos teste = new ThreadCADHistoricosGenericos(0);
		teste.start();
	}
}
