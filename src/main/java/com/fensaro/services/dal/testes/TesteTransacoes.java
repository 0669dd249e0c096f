/*
 * Takes the iteration count and thread count from two arguments and starts that many
 * ThreadCADTransacoes, indexed 0..n-1; any other argument count prints usage and exits.
 */
package com.fensaro.services.dal.testes;

public class TesteTransacoes
{
	public static void main(String[] args)
	{
		if (args.length!=2)
		{
			System.out.println("uso : TesteTransacoes <numInteracoes> <numThreads>");
			System.exit(0);
		}
		int iteracoes = new Integer(args[0]).intValue();
		int threads   = new Integer(args[1]).intValue();
		ThreadCADTransacoes teste;
		for (int i=0; i<threads; i++)
		{
			teste = new ThreadCADTransacoes(iteracoes,i);
			teste.start();
		}
	}
}
