/*
 * Starts a single ThreadCADEstoque built with 0; command-line arguments are ignored.
 */
package com.fensaro.services.dal.testes;

public class TesteEstoque
{
	/**
	 *  Construtor da classe
	 */
	public TesteEstoque()
	{
	}

	public static void main(String args[])
	{
		ThreadCADEstoque teste = new ThreadCADEstoque( 0 );
		teste.start();
	}
}
