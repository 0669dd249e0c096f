/*
 * Drives CADMercadologico over a CADBancoProdutos through a fixed cycle of include, query, delete
 * and update passes on one grid of keys, then prints the total time. Each pass opens one
 * transaction and visits keys "mercadologico<a>-<b>" for a below i and b below j. It commits once
 * at the end, and the write passes also checkpoint after each value of a.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;

public class TesteProd
{
	CADMercadologico		mercadologico;
	CADBancoProdutos	bancoProdutos;

	public TesteProd()
	{
		try
		{
			bancoProdutos = new CADBancoProdutos();
			mercadologico = new CADMercadologico(bancoProdutos);
		}
		catch (Exception e)
		{
			// If either object cannot be built, the program prints a marker and exits at once,
			// since every method needs both fields.
			System.out.println("VAROU!");
			System.exit(0);
		}
	}

	public void atualiza(int i, int j)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			// Example: i=2 and j=3 visit mercadologico0-0 to 0-2 and then 1-0 to 1-2, six keys
			// with a checkpoint after each row of three.
			for (int a = 0; a < i; a++)
			{
				for (int b = 0; b < j; b++)
				{
					// A missing key is reported and the loop moves on; any other exception leaves
					// the method through the outer catch, which only prints the stack trace.
					try
					{
						String id = "mercadologico" + a + "-" + b;
						// Updates with a new Mercadologico carrying only the id.
						Mercadologico m = new Mercadologico(id);
						mercadologico.atualiza(m);
						System.out.println("Atualizando mercadologico " + id);
					}
					catch (ExcecaoCADObjetoInexistente inexistente)
					{
						System.out.println("Atualizando mercadologico: NAO ENCONTRADO");
					}
				}
				// Called once per row of j keys, between beginTransaction and the final commit.
				bancoProdutos.checkpointTransaction();
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void consulta(int i, int j)
	{
		try
		{
			// Read-only pass with no checkpoint; every key of the grid is reported with the flag
			// consulta returns.
			bancoProdutos.beginTransaction(6);
			for (int a = 0; a < i; a++)
				for (int b = 0; b < j; b++)
				{
					ChaveString chave = new ChaveString("mercadologico" + a + "-" + b);
					boolean c = mercadologico.consulta(chave);
					System.out.println("Consulta a mercadologico \"mercadologico\"" + a + b + " -> " + c);
				}
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void deleta(int i, int j)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			for (int a = 0; a < i; a++)
			{
				for (int b = 0; b < j; b++)
				{
					try
					{
						ChaveString chave = new ChaveString("mercadologico" + a + "-" + b);
						mercadologico.exclui(chave);
						System.out.println("Deletando mercadologico \"mercadologico\"" + a + b);
					}
					catch (ExcecaoCADObjetoInexistente inexistente)
					{
						System.out.println("Deletando mercadologico: NAO ENCONTRADO");
					}
				}
				bancoProdutos.checkpointTransaction();
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void inclui(int i, int j)
	{
		try
		{
			System.out.println("Entro no Inclui de TesteProd");
			bancoProdutos.beginTransaction(7);

			System.out.println("TesteProd -> beginTransaction com sucesso");
			for (int a = 0; a < i; a++)
			{
				for (int b = 0; b < j; b++)
				{
					try
					{
						// An existing key is reported and skipped, so a second inclui pass over
						// the same grid carries on past it.
						String id = "mercadologico" + a + "-" + b;
						System.out.println("Inserindo mercadologico " + id);
						Mercadologico m = new Mercadologico(id);
						mercadologico.inclui(m);
					}
					catch (ExcecaoCADObjetoJaExistente existente)
					{
						System.out.println("Inserindo mercadologico: MERCADOLOGICO EXISTENTE NA BASE");
					}
				}
				bancoProdutos.checkpointTransaction();
			}
			bancoProdutos.commitTransaction();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void main(String[] args)
	{
		// args[0] is i, the number of rows, and args[1] is j, the keys per row; both must be
		// integers.
		int iteracoes = new Integer(args[0]).intValue();
		int bloco = new Integer(args[1]).intValue();

		TesteProd teste = new TesteProd();

		long inicio = System.currentTimeMillis();

		// The order sets up the state each pass meets. Keys are included, queried, deleted and
		// queried again, so the first atualiza runs on deleted keys and the second, after
		// re-inclusion, on existing ones.
		System.out.println("-------------------- Inclui --------------------");
		teste.inclui(iteracoes, bloco);

		System.out.println("-------------------- Consulta --------------------");
		teste.consulta(iteracoes, bloco);

		System.out.println("-------------------- Deleta --------------------");
		teste.deleta(iteracoes, bloco);

		System.out.println("-------------------- Consulta --------------------");
		teste.consulta(iteracoes, bloco);

		System.out.println("-------------------- Atualiza --------------------");
		teste.atualiza(iteracoes, bloco);

		System.out.println("-------------------- Inclui --------------------");
		teste.inclui(iteracoes, bloco);

		System.out.println("-------------------- Consulta --------------------");
		teste.consulta(iteracoes, bloco);

		System.out.println("-------------------- Atualiza --------------------");
		teste.atualiza(iteracoes, bloco);

		System.out.println("-------------------- Consulta --------------------");
		teste.consulta(iteracoes, bloco);

		// Elapsed milliseconds across all nine passes, console output included.
		long fim = System.currentTimeMillis() - inicio;

		System.out.println("Tempo de execucao: " + fim);
	}
}
