/*
 * Drives the function and user registries from a thread. run() builds one CADBancoProdutos and
 * hands it to CADFuncoes and CADUsuarios, so both registries share its transactions, then calls
 * inclui(). Each operation method repeats iteracoes times, and each pass opens a transaction with
 * beginTransaction, makes the registry calls and commits. Any exception rolls back and ignores a
 * failure of the rollback itself. ExcecaoCADNaoHaTransacaoEmAndamento ends the loop early, while
 * other errors only skip to the next pass.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;

import java.util.Random;

public class ThreadCADBanco extends Thread
{
	/**
	 * Number of passes every operation method makes; zero or a negative value makes them return
	 * without touching the registry.
	 */
	int iteracoes;
	/**
	 * These three are set only by run(), so the operation methods need run() to have built them
	 * first.
	 */
	CADFuncoes funcoes = null;
	CADUsuarios usuarios = null;
	CADBancoProdutos bancoProdutos = null;

	/**
	 * Static, so it is shared by all instances of this class and counts successful update and
	 * insert passes across every thread.
	 */
	private static int contador = 0;

	/**
	 * Private so that instances are always built with an iteration count.
	 */
	private ThreadCADBanco ()
	{
	}

	public ThreadCADBanco (int it)
	{
		iteracoes = it;
	}

	/**
	 * Atualiza no cadastro iteraçoes mapeamentos.
	 */
	public void atualiza()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				// Unbounded and may be negative, so a value of -17 gives the name "funcao--17".
				int funcao = random.nextInt();

				// Write passes here open with 7, while the read passes in busca and consulta open
				// with 6.
				bancoProdutos.beginTransaction(7);
				funcoes.atualiza(new Funcao("Bahbackah Maneh", "funcao-" + funcao));
				bancoProdutos.commitTransaction();

				contador++;
				System.out.println("ATUALIZACAO DE FUNCAO " + contador + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("FUNCAO ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Busca no cadastro iteraçoes mapeamentos.
	 */
	public void busca()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				System.out.print ("TesteThreadFuncoes: iniciando tr leitura...");
				bancoProdutos.beginTransaction(6);
				System.out.println ("...ok!");
				Random random = new Random();
				// The remainder lies in -49..49, so abs yields 0..49; for example -123 % 50 = -23,
				// which gives "funcao-23".
				int func = Math.abs(random.nextInt() % 50);
				String str = "funcao-" + func;
				ChaveString chave = new ChaveString(str);

				System.out.println ("TesteThreadFuncoes: antes do busca()");

				Funcao funcao = funcoes.busca(chave);
				bancoProdutos.commitTransaction();
				System.out.println("BUSCA DE FUNCAO " + funcao.getChaveString() + " OK");
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("FUNCAO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				// Other failures are rolled back without printing anything, unlike the other
				// methods, which print the stack trace.
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
			}
		}
	}


	/**
	 * Consulta no cadastro iteraçoes mapeamentos.
	 */
	public void consulta()
	{
		boolean b = false;
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(6);
				Random random = new Random();
				int func = Math.abs(random.nextInt() % 50);
				String str = "funcao-" + func;
				ChaveString chave = new ChaveString(str);

				// The boolean result is kept per pass and printed after the commit.
				b = funcoes.consulta(chave);
				bancoProdutos.commitTransaction();
				System.out.println("CONSULTA DE FUNCAO " + chave + ": " + b);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Insere no cadastro iteraçoes mapeamentos.
	 */
	public void inclui()
	{
		Funcao funcao = null;
		Usuario usuario = null;
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				// The range is 0..499, so keys from different passes or threads can repeat and
				// reach the duplicate branches below.
				int func = Math.abs(random.nextInt() % 500);

				bancoProdutos.beginTransaction(7);

				// Each insert has its own catch, so a duplicate function does not stop the user
				// insert, and the transaction still commits.
				try
				{
					funcao = new Funcao (""+func, "funcao-" + func);
					funcao.setDescricao("funcao-" + func);
					funcoes.inclui(funcao);
					System.out.println("ThreadCADBanco -> inclui() -> FUNCAO OK");
				}
				catch (ExcecaoCADObjetoJaExistente e)
				{
					System.out.println("FUNCAO ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				try
				{
					usuario = new Usuario ("usuario", "usuario-" + func, "usuario");
					usuarios.inclui(usuario);
					System.out.println("ThreadCADBanco -> inclui() -> USUARIO OK");
				}
				catch (ExcecaoCADObjetoJaExistente e)
				{
					System.out.println("USUARIO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

				bancoProdutos.commitTransaction();

				contador++;
				System.out.println("INCLUSAO DE FUNCAO/USUARIO " + contador + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}

	public void run()
	{
		try
		{
			// If any constructor throws, only a message is printed and inclui() still runs.
			bancoProdutos = new CADBancoProdutos();
			funcoes = new CADFuncoes(bancoProdutos);
			usuarios = new CADUsuarios(bancoProdutos);
		}
		catch (Exception e)
		{
			System.out.println("VAROU FUNCOES!");
		}
		inclui();
	}
}
