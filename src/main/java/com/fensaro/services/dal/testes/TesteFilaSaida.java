/*
 * Starts one or more ThreadCADFilaSaida threads, each run with the same iteration count.
 */
package com.fensaro.services.dal.testes;

public class TesteFilaSaida
{
	/**
	 *  Construtor da classe
	 */
	public TesteFilaSaida()
	{
	}

	public static void main(String args[])
	{
		int iteracoes = 1;
		int threads   = 1;

		// Both counts keep their default of 1 unless at least two arguments are passed; one
		// argument alone is ignored.
		if( args.length > 1 )
		{
			iteracoes = new Integer( args[0] ).intValue();
			threads   = new Integer( args[1] ).intValue();
		}
		
		for( int i = 0; i < threads; i++ )
		{
			ThreadCADFilaSaida teste = new ThreadCADFilaSaida( iteracoes );
			teste.start();
		}    
	}
}
