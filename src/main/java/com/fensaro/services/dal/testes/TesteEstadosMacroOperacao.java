/*
 * Starts as many ThreadCADEstadosMacroOperacao threads as the second argument says, each built
 * with the iteration count from the first argument.
 */
package com.fensaro.services.dal.testes;

public class TesteEstadosMacroOperacao
{
	/**
	 *  Construtor da classe
	 */
	public TesteEstadosMacroOperacao()
	{
	}

	public static void main(String args[])
	{
		// Both arguments are required; with fewer than two, reading args throws
		// ArrayIndexOutOfBoundsException.
		int iteracoes = new Integer( args[0] ).intValue();
		int threads   = new Integer( args[1] ).intValue();
	
		for( int i = 0; i < threads; i++ )
		{
			ThreadCADEstadosMacroOperacao teste = new ThreadCADEstadosMacroOperacao( iteracoes );
			teste.start();
		}    
	}
}
