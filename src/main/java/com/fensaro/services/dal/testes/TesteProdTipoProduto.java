package com.fensaro.services.dal.testes;

import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;

/**
   Classe de testes do CADTipoProduto
*/
public class TesteProdTipoProduto
{
	/**
	 * Owns the transactions and is passed to tiposProduto when the constructor builds it.
	 */
	CADBancoProdutos bancoProdutos = null;
	CADTipoProduto tiposProduto;

	public TesteProdTipoProduto (
	)
	{
		try 
		{			
			bancoProdutos = new CADBancoProdutos();
			tiposProduto = new CADTipoProduto (bancoProdutos);
		}
		catch ( Exception exc ) 
		{
			System.out.println( "VAROU" ) ;
		}
	}

	public void atualiza (
		int numeroIterecoes
	)
	{
		int i;
		TipoProduto t;

		try
		{
			bancoProdutos.beginTransaction(7);

			// A missing key is reported and the loop continues; any other exception skips the
			// commit and is printed.
			for (i=0; i<numeroIterecoes; i++)
			{
				t = new TipoProduto ("tipo-"+i);

				try 
				{
					tiposProduto.atualiza(t);
					System.out.println("TIPO PRODUTO tipo-" +i+ " EXISTE NO CADASTRO. ATUALIZACAO OK");
				}
				catch(ExcecaoCADObjetoInexistente exc) 
				{
					System.out.println("TIPO PRODUTO tipo-" + i + " NAO EXISTE NO CADASTRO. ATUALIZACAO NAO REALIZADA");
				}
			}

			bancoProdutos.commitTransaction();
			
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}

	}

	public void consulta (
		int numeroIterecoes
	)
	{

		int i;
		boolean result;
		ChaveString chave;

		try
		{
			bancoProdutos.beginTransaction(7);

			for (i=0; i<numeroIterecoes; i++)
			{
				chave = new ChaveString("tipo-"+i);
				// The printed boolean is what the data layer returns for each key.
				result = tiposProduto.consulta(chave);
				System.out.println("CONSULTA POR TIPO PRODUTO tipo-" +i+ ": " +result);
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
		}
	}

	public void inclui (
		int numeroIterecoes
	)
	{
		int i;

		try
		{
			bancoProdutos.beginTransaction(7);

			for (i=0; i< numeroIterecoes; i++)
			{
				// A type whose key is already there raises the duplicate exception, which is
				// reported, and the loop goes on.
				TipoProduto tipo = new TipoProduto ("tipo-"+i);

				try 
				{
					tiposProduto.inclui(tipo);
					System.out.println("TIPO PRODUTO tipo-" +i+ " NAO EXISTE NO CADASTRO. INCLUSAO OK.");
				}
				catch (ExcecaoCADObjetoJaExistente exc)
				{
					System.out.println("TIPO PRODUTO tipo-" +i+  " JA EXISTE NO CADASTRO. INCLUSAO NAO REALIZADA.");
				}
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}

	}

	public static void main (
		String [] arg)
	{
		TesteProdTipoProduto teste = new TesteProdTipoProduto();
		// Throws if arg[0] is missing or is not a whole number.
		int iteracoes = new Integer(arg[0]).intValue();

		teste.inclui(iteracoes);		
		teste.consulta(iteracoes);
		teste.atualiza(iteracoes);

		// The query, update, insert and query that follow run after this removal pass.
		teste.remove(iteracoes);

		teste.consulta(iteracoes);

		teste.atualiza(iteracoes);
		teste.inclui(iteracoes);
		teste.consulta(iteracoes);

		System.out.println ("Fim dos testes");
	}

	public void remove (
		int numeroIterecoes
	)
	{
		int i;

		try
		{
			bancoProdutos.beginTransaction(7);

			// Any exception other than a missing key ends the loop, and the method returns with no
			// commit and no output.
			for (i=0; i< numeroIterecoes; i++)
			{
				try 
				{
					ChaveString chave = new ChaveString("tipo-"+i);

					tiposProduto.exclui(chave);

					System.out.println("TIPO PRODUTO tipo-" +i+ " EXISTE NO CADASTRO. REMOCAO OK");
				}
				catch(ExcecaoCADObjetoInexistente exc) 
				{
					System.out.println("TIPO PRODUTO tipo-" +i+ " NAO EXISTE NO CADASTRO. " 
											+ "REMOCAO NAO REALIZADA.");
				}
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{}

	}

}
