package com.fensaro.services.dal.testes;

import com.fensaro.util.CSIDebug;

public class TesteProduto
{
	public static void main ( String arg[] )
	{ 
		int iteracoes = 1;
   	int threads = 1;

		// Both counts default to 1 and change only when at least two arguments are given.
		if ( arg.length > 1 )
		{
			iteracoes = new Integer(arg[0]).intValue();
			threads = new Integer(arg[1]).intValue();
		}

		{
			for ( int i = 0; i < threads ; i++ )
			{
			   CSIDebug.println( "testProduto -> Main -> (antes doThreadCADProdutos(iteracoes)");
				ThreadCADProdutos teste = new ThreadCADProdutos(iteracoes);
				teste.start();
			}
		}
	}
}
