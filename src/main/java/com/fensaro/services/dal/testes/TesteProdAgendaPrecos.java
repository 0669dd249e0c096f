/*
 * Runs a fixed sequence of passes against CADAdministracaoPrecos over CADBancoProdutos, using
 * args[0] as the iteration count. consulta and remove loop that many times inside one transaction
 * and print, for each iteration, whether the key exists or whether removal happened. inclui and
 * atualiza only begin and commit a transaction.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADAdministracaoPrecos;

public class TesteProdAgendaPrecos
{
	CADAdministracaoPrecos	agendasPreco;
	CADBancoProdutos	    bancoProdutos	= null;

	public TesteProdAgendaPrecos()
	{
		try
		{
			bancoProdutos = new CADBancoProdutos();
            agendasPreco = new CADAdministracaoPrecos(bancoProdutos);
		}
		catch (Exception e)
		{
			System.out.println("VAROU");
		}
	}

	public void atualiza(int it)
	{
		try
		{
			bancoProdutos.beginTransaction(7);

			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void consulta(int it)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			ChaveString chave;
			boolean result;
			for (int i = 0; i < it; i++)
			{
				chave = new ChaveString("i");
				result = agendasPreco.consulta(chave);
				System.out.println("CONSULTA POR AGENDA " + i + ": " + result);
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
		}
	}

	public void inclui(int it)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void main(String[] args)
	{
		TesteProdAgendaPrecos teste = new TesteProdAgendaPrecos();
		// Must be an integer; it is parsed after the CAD objects are built.
		int iteracoes = new Integer(args[0]).intValue();

		teste.inclui(iteracoes);

		teste.consulta(iteracoes);

		teste.atualiza(iteracoes);

		// remove runs twice, each time followed by a consulta, before inclui and a final consulta.
		teste.remove(iteracoes);

		teste.consulta(iteracoes);

		teste.remove(iteracoes);

		teste.consulta(iteracoes);

		teste.inclui(iteracoes);

		teste.consulta(iteracoes);
	}

	public void remove(int it)
	{
		try
		{
			bancoProdutos.beginTransaction(7);

			ChaveString chave;
			for (int i = 0; i < it; i++)
			{
				// A missing entry raises ExcecaoCADObjetoInexistente, which is reported without
				// stopping the loop; other exceptions end the method silently without a commit.
				try
				{
					chave = new ChaveString("i");
					agendasPreco.exclui(chave);
					System.out.println("AGENDA " + i + " EXISTE NO CADASTRO. REMOCAO OK");
				}
				catch (ExcecaoCADObjetoInexistente inexistente)
				{
					System.out.println("AGENDA " + i + " NAO EXISTE NO CADASTRO. REMOCAO NAO REALIZADA.");
				}
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
		}
	}
}
