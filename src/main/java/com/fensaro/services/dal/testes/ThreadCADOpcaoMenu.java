/*
 * Drives a CADOpcaoMenu store through transactional steps from its own thread and prints each
 * result to the console. run builds a CADBancoOperacoes and the store on it, performs a single
 * buscaClone, then exits the JVM. testeCadastro and testeConcorrencia hold the longer scripts but
 * are not reached from run. Each step opens a transaction on the shared banco (6 for reads, 7 for
 * writes), makes one store call and commits. On any exception it logs the error and attempts a
 * rollback, swallowing any failure of that rollback.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADOpcaoMenu;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADOpcaoMenu extends Thread
{
	int iteracoes;
	/**
	 * Both fields stay null until run assigns them. A step called before that fails inside its try
	 * block and the error is only logged.
	 */
	CADOpcaoMenu adms = null;
	CADBancoOperacoes banco = null;

	/**
	 * Static, so it counts completed atualiza and inclui calls across every instance of this
	 * class. inclui also counts when a duplicate key was caught.
	 */
	private static int contador = 0;

	/**
	 * Private, so code outside this class can only use the int constructor.
	 */
	@SuppressWarnings("unused")
	private ThreadCADOpcaoMenu()
	{
	}

	public ThreadCADOpcaoMenu(int it)
	{
		iteracoes = it;
	}

	/**
	 * Sends a new OpcaoMenu(cod, true, false) to the store's atualiza. The third argument differs
	 * from the true that inclui passes, so the update sends a value that differs from the inserted
	 * one in that argument.
	 */
	public void atualiza(String cod)
	{
		try
		{
			@SuppressWarnings("unused") int tipo_atualizacao;
			final Random aleatorio = new Random();
			tipo_atualizacao = aleatorio.nextInt();

			banco.beginTransaction(7);

			OpcaoMenu adm = new OpcaoMenu(cod, true, false);
			adms.atualiza(adm);

			banco.commitTransaction();

			contador++;
			System.out
					.println("ATUALIZACAO DE forma " + contador + " OK -> " + Thread.currentThread());
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Reads one record by key inside a read transaction and prints its key and its string form
	 * after the commit.
	 */
	public void busca(String codigo)
	{
		try
		{
			OpcaoMenu adm;

			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do busca()");
			adm = adms.busca(chave);

			banco.commitTransaction();

			System.out.println("BUSCA DE ADM " + adm.getChaveString() + " OK");
			System.out.println("Adm = " + adm);
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Same flow as busca, but it calls the store's buscaClone. The result is printed only after
	 * the commit.
	 */
	public void buscaClone(String chaveStr)
	{
		try
		{
			OpcaoMenu adm;

			System.out.print("TesteThreadOpcaoMenu: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(chaveStr);
			System.out.println("TesteThreadOpcaoMenu: antes do busca()");

			adm = adms.buscaClone(chave);

			banco.commitTransaction();

			System.out.println("BUSCA DE Opcao " + adm.getChaveString() + " OK");
			System.out.println("Opecao = " + adm);
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Lists what buscaRaizes(0) returns and prints each element's getCodigo rather than its key.
	 * Each element is cast to OpcaoMenu, so an element of another type ends in the generic
	 * handler.
	 */
	public void buscaRaizes()
	{
		Collection colecaoAdms;
		OpcaoMenu adm;

		try
		{
			banco.beginTransaction(6);

			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			colecaoAdms = adms.buscaRaizes(0);

			int cont = 0;
			for (Iterator iterador = colecaoAdms.iterator(); iterador.hasNext();)
			{
				adm = (OpcaoMenu) iterador.next();
				System.out.println("Adm " + (cont++) + " nome = " + adm.getCodigo());
			}

			banco.commitTransaction();

			System.out.println("BUSCA DE TODOS ADM " + colecaoAdms + " OK");
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}

	}

	/**
	 * Lists every record from the store's no-argument busca, numbered from 0, by key. An empty
	 * collection prints nothing in the loop and still commits.
	 */
	public void buscaTodos()
	{
		Collection colecaoAdms;
		OpcaoMenu adm;

		try
		{
			banco.beginTransaction(6);

			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			colecaoAdms = adms.busca();

			int cont = 0;
			for (Iterator iterador = colecaoAdms.iterator(); iterador.hasNext();)
			{
				adm = (OpcaoMenu) iterador.next();
				System.out.println("Adm " + (cont++) + " chave = " + adm.getChaveString());
			}

			banco.commitTransaction();

			System.out.println("BUSCA DE TODOS ADM " + colecaoAdms + " OK");
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Prints the boolean that consulta returns for the key. A missing-object exception has no
	 * separate handler here and falls into the generic one.
	 */
	public void consulta(String codigo)
	{
		try
		{
			boolean resultado;

			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consulta()");
			resultado = adms.consulta(chave);

			banco.commitTransaction();

			System.out.println("CONSULTA DE ADM = " + resultado + " OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Deletes the record keyed by codigo in a write transaction. Every handler logs the error and
	 * rolls back.
	 */
	public void exclui(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do exclui()");
			adms.exclui(chave);

			banco.commitTransaction();

			System.out.println("EXCLUSAO DE ADM OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (ExcecaoCADObjetoInexistente excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Inserts OpcaoMenu(codigo, true, true). A duplicate key is caught inside the transaction,
	 * which is still committed and counted.
	 */
	public void inclui(String codigo)
	{
		OpcaoMenu adm = null;

		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);

			try
			{
				adm = new OpcaoMenu(codigo, true, true);
				adms.inclui(adm);
			}
			catch (ExcecaoCADObjetoJaExistente excecao)
			{
				System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			banco.commitTransaction();

			contador++;
			System.out
					.println("INCLUSAO DE ADM " + contador + " OK -> " + Thread.currentThread());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Unlike the script methods, this runs only buscaClone after building the store, with no wait.
	 * If construction fails, banco stays null and the buscaClone failure is only logged before
	 * System.exit(0) ends the JVM.
	 */
	@Override
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try
		{
			System.out.println("Threads=" + Thread.activeCount());
			banco = new CADBancoOperacoes();
			adms = new CADOpcaoMenu(banco);
			System.out.println("Threads=" + Thread.activeCount());
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
		}

		buscaClone("AVMn333.2");
		System.out.println("Threads=" + Thread.activeCount());
		System.exit(0);
	}

	/**
	 * Keys "1" and "2" are inserted, "2" is deleted, and "3" is only ever queried. buscaTodos runs
	 * after the inserts, after the delete and after atualiza("1"), so each listing shows the
	 * effect of the step just before it.
	 */
	public void testeCadastro()
	{
		System.out.println("antes da inclusao");
		consulta("1");
		busca("1");

		inclui("1");
		busca("1");
		consulta("1");

		inclui("2");
		consulta("3");

		busca("3");
		buscaTodos();

		exclui("2");
		consulta("2");
		buscaTodos();
		atualiza("1");
		buscaTodos();
		buscaRaizes();
	}

	/**
	 * Begins read transactions on a second CADBancoOperacoes and then on banco, without committing
	 * either one. run does not call this method, and it needs banco to be set first.
	 */
	public void testeConcorrencia()
	{
		try
		{
			CADBancoOperacoes banco2 = new CADBancoOperacoes();
			new CADOpcaoMenu(banco2);
			banco2.beginTransaction(6);
			banco.beginTransaction(6);
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
		}
	}
}
