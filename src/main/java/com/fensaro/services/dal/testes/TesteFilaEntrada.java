/*
 * Starts one or more ThreadCADFilaEntrada threads, each run with the same iteration count.
 */
package com.fensaro.services.dal.testes;

public class TesteFilaEntrada
{
	/**
	 *  Construtor da classe
	 */
	public TesteFilaEntrada()
	{
	}

	public static void main(String args[])
	{
		int iteracoes = 1;
		int threads   = 1;

		// Both values stay at 1 unless at least two arguments are given, so a lone argument is
		// ignored.
		if( args.length > 1 )
		{
			iteracoes = new Integer( args[0] ).intValue();
			threads   = new Integer( args[1] ).intValue();
		}
		
		for( int i = 0; i < threads; i++ )
		{
			ThreadCADFilaEntrada teste = new ThreadCADFilaEntrada( iteracoes );
			teste.start();
		}    
	}
}
