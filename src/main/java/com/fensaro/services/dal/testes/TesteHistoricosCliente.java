/*
 * Starts one ThreadCADHistoricosCliente thread built with the argument 0.
 */
package com.fensaro.services.dal.testes;

public class TesteHistoricosCliente {
	public static void main(String[] args) 
	{
		ThreadCADHistoricosCliente teste = new ThreadCADHistoricosCliente(0);
		teste.start();
	}
}
