/*
 * Load-test launcher that reads an iteration count and a thread count from the two arguments and
 * starts that many ThreadCADEstados.
 */
package com.fensaro.services.dal.testes;

public class TesteEstados
{
	/**
	 *  Construtor da classe
	 */
	public TesteEstados()
	{
	}

	public static void main(String args[])
	{
		int iteracoes = new Integer( args[0] ).intValue();
		int threads   = new Integer( args[1] ).intValue();
	
		for( int i = 0; i < threads; i++ )
		{
			ThreadCADEstados teste = new ThreadCADEstados( iteracoes );
			teste.start();
		}    
	}
}
