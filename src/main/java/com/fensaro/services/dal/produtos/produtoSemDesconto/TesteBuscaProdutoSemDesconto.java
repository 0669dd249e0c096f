/*
 * Command-line check that runs one no-discount product lookup inside a store transaction and
 * prints its boolean result and the elapsed time. The constructor takes the transaction handle
 * from the hub component, and testeBusca wraps the lookup in begin, commit or rollback on that
 * handle.
 */
package com.fensaro.services.dal.produtos.produtoSemDesconto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;

public class TesteBuscaProdutoSemDesconto 
{
	/**
	 * Hub component that supplies both the transaction handle kept in banco and the lookup used in
	 * testeBusca.
	 */
	private ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();	
	private CADBancoProdutoSemDesconto banco;

	
	public TesteBuscaProdutoSemDesconto ()
	{
		try
		{
			// If this throws, the exception is only printed and construction still completes.
			banco = concentrador.getCadastroBancoProdutoSemDesconto();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
			
	}

	private void testeBusca (String tipoDesconto, String codigoProduto, String codMercadologico)
	{
		try
		{
			System.out.println(">>>> inicio busca");
			// 6: transacao de leitura e escrita
			banco.beginTransaction(6);				
			
			// The lookup comes from another accessor of the same hub but runs inside the
			// transaction just opened on banco.
			boolean ret = concentrador.getCadastroProdutoSemDesconto().consultaProdutoSemDesconto(tipoDesconto, codigoProduto, codMercadologico);
			
			// Commit runs only when the lookup returns normally; any exception skips to the
			// rollback below.
			banco.commitTransaction();
			System.out.println(">>>> busca ok - "+ret);

		} catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				// A rollback failure is printed, not rethrown, so testeBusca never lets an
				// exception escape.
				banco.rollbackTransaction();
			} catch (Exception e1)
			{			
				e1.printStackTrace();
			}			
		}		
	}
		
	public static void main(String[] args)
	{
		TesteBuscaProdutoSemDesconto cp;
		try
		{	
			cp = new TesteBuscaProdutoSemDesconto();
			// Exactly three arguments are needed; any other count prints the usage line instead.
			if (args.length == 3)
			{
				String arg1 = args [0];
				String arg2 = args [1];			
				String arg3 = args [2];		
				long t1 = System.currentTimeMillis();
				cp.testeBusca (arg1, arg2, arg3);
				long t = System.currentTimeMillis() - t1;
				// Integer division truncates, so 1999 ms prints "tempo: 1s".
				System.out.println("tempo: "+(t/1000)+"s");
				
			}
			else
			{
				System.out.println("TesteBuscaProdutoSemDesconto <tipo_desconto> <codigo_produto> <codigo_mercadologico>");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The process exits with status 0 whatever the outcome.
		System.exit(0);
	}
	
	
}
