/*
 * Reads an iteration count and a thread count from the two arguments and starts that many
 * ThreadCADEventos, each with that count.
 */
package com.fensaro.services.dal.testes;

public class TesteEventos
{
	/**
	 *  Construtor da classe
	 */
	public TesteEventos()
	{
	}

	public static void main(String args[])
	{
		int iteracoes = new Integer( args[0] ).intValue();
		int threads   = new Integer( args[1] ).intValue();
	
		for( int i = 0; i < threads; i++ )
		{
			ThreadCADEventos teste = new ThreadCADEventos( iteracoes );
			teste.start();
		}    
	}
}
