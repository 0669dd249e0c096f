/*
 * Starts a single ThreadCADFormasRecebimento built with the fixed value 10, ignoring any
 * command-line arguments.
 */
package com.fensaro.services.dal.testes;

public class TesteFormasRecebimento
{
	/**
	 *  Construtor da classe
	 */
	public TesteFormasRecebimento()
	{
	}

	public static void main(String args[])
	{
		ThreadCADFormasRecebimento teste = new ThreadCADFormasRecebimento( 10 );
		teste.start();
	}
}
