/*
 * Runs a fixed script of transactional calls against a CADNaturezasOperacao store from its own
 * thread and prints each outcome to the console. run builds a CADBancoProdutos and the store on
 * top of it, waits five seconds, then calls testeCadastro. Each step method opens a transaction on
 * banco, makes one store call and commits. On any exception it logs the error and attempts a
 * rollback. The read steps pass 6 to beginTransaction and the write steps pass 7. Every step uses
 * the fields banco and adms, so run must assign them first, and all instances share one static
 * counter.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADNaturezasOperacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADNaturezaOperacao extends Thread
{
	int iteracoes;
	/**
	 * The store under test and the transaction source it was built on. Both stay null until run
	 * assigns them, so a step called earlier fails inside its try block and the error is only
	 * logged.
	 */
	CADNaturezasOperacao adms = null;
	CADBancoProdutos banco = null;

	/**
	 * Static, so it counts completed atualiza, backup and inclui calls across every instance of
	 * this class. inclui and backup also count when their inner duplicate or missing-object
	 * exception is caught, because the commit still runs after it.
	 */
	private static int contador = 0;

	/**
	 * Private, so code outside this class can only use the int constructor.
	 */
	@SuppressWarnings("unused")
	private ThreadCADNaturezaOperacao()
	{
	}

	public ThreadCADNaturezaOperacao(int it)
	{
		iteracoes = it;
	}

	/**
	 * Replaces the record keyed by cod with a new NaturezaOperacao whose description is "desc"
	 * plus the key, e.g. "descAD-01" for "AD-01". Every handler below logs the error and rolls
	 * back, and swallows any rollback failure, so this method never throws to testeCadastro.
	 */
	public void atualiza(String cod)
	{
		try
		{
			@SuppressWarnings("unused") int tipo_atualizacao;
			final Random aleatorio = new Random();
			tipo_atualizacao = aleatorio.nextInt();

			banco.beginTransaction(7);
			CSIDebug.println("Inserindo Natureza Operacao " + cod);

			NaturezaOperacao adm = new NaturezaOperacao(cod);
			adm.setDescricao("desc" + cod);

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
	 * Asks the store to back up the record keyed by codigo, inside a write transaction.
	 */
	public void backup(String codigo)
	{
		ChaveString chave = null;

		try
		{
			int tipo_transacao;
			final Random aleatorio = new Random();
			tipo_transacao = Math.abs(aleatorio.nextInt() % 50);

			banco.beginTransaction(7);

			// A missing record is handled inside the transaction: the message is printed and the
			// code still reaches the commit and the counter. Only failures of begin, commit or
			// other store errors reach the rollback handlers.
			try
			{
				chave = new ChaveString(codigo);
				adms.backup(chave);
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}

			banco.commitTransaction();
			contador++;

			System.out.println("BACKUP DE ADM " + contador + " OK -> " + Thread.currentThread());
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
	 * Reads one record by key in a transaction opened with 6 and prints it only after the commit.
	 * An ExcecaoCADObjetoInexistente from the store is logged and rolled back like any other
	 * error.
	 */
	public void busca(String codigo)
	{
		try
		{
			NaturezaOperacao adm;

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
	 * Prints every record the store returns for a description filter, numbered from 0, by key. An
	 * empty collection prints nothing in the loop and still commits. Each element is cast to
	 * NaturezaOperacao, so an element of another type ends in the generic handler and a rollback.
	 */
	public void buscaPorDescricao(String descricao)
	{
		Collection colecaoAdms;
		NaturezaOperacao adm;

		try
		{
			banco.beginTransaction(6);

			System.out.println("TesteThreadAdms: antes do buscapor descricao()");
			colecaoAdms =
					adms.buscaPorDescricao(descricao, new ParametrosInternacionalizacao());

			int cont = 0;
			for (Iterator iterador = colecaoAdms.iterator(); iterador.hasNext();)
			{
				adm = (NaturezaOperacao) iterador.next();
				System.out.println("Adm " + (cont++) + " nome = " + adm.getChaveString());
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
	 * Prints the boolean the store returns for the key, inside a read transaction. Unlike busca,
	 * it has no separate handler for a missing object, so such an exception falls into the generic
	 * one.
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
	 * Same flow as consulta, but it queries the store's backup side through consultaBackup.
	 */
	public void consultaBackup(String codigo)
	{
		try
		{
			boolean resultado;

			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consultaBackup()");
			resultado = adms.consultaBackup(chave);

			banco.commitTransaction();

			System.out.println("CONSULTA DE ADM(BKP) = " + resultado + " OK");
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
	 * Deletes the record keyed by codigo in a write transaction. All three handlers do the same
	 * thing: log the error and attempt a rollback.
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
	 * Removes the backup copy for the key in a write transaction, with the same log-and-rollback
	 * handling as exclui.
	 */
	public void excluiBackup(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");

			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do excluiBkp()");
			adms.excluiBackup(chave);

			banco.commitTransaction();

			System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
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
	 * Inserts a NaturezaOperacao whose description is "Descricao" plus the key.
	 */
	public void inclui(String codigo)
	{
		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);

			// A duplicate key is caught here, inside the transaction. The message is printed, then
			// the transaction still commits and contador still increments.
			try
			{
				CSIDebug.println("Inserindo Natureza Operacao " + codigo);

				NaturezaOperacao informacao = new NaturezaOperacao(codigo);
				informacao.setDescricao("Descricao" + codigo);

				adms.inclui(informacao);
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
	 * Calls the store's keyless limpaBackup inside a write transaction.
	 */
	public void limpaBackup()
	{
		try
		{
			banco.beginTransaction(7);
			adms.limpaBackup();
			banco.commitTransaction();

			System.out.println("LIMPA BACKUP DE ADMS OK");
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
	 * Construction and the 5000 ms sleep share one try block, so a failure in either is only
	 * logged and testeCadastro still runs. System.exit(0) stops the whole JVM when the script
	 * ends, including any other threads that are still running.
	 */
	@Override
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try
		{
			System.out.println("Threads=" + Thread.activeCount());
			banco = new CADBancoProdutos();
			adms = new CADNaturezasOperacao(banco);
			System.out.println("Threads=" + Thread.activeCount());
			Thread.sleep(5000);
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
		}

		this.testeCadastro();
		System.out.println("Threads=" + Thread.activeCount());
		System.exit(0);
	}

	/**
	 * The step order is the test. AD-01 is queried before it exists, then inserted and queried
	 * again. AD-02 is inserted so that it can later be backed up, deleted and have its backup
	 * removed. "EE" is never inserted. limpaBackup runs between the AD-01 and AD-02 backups, so
	 * the consultaBackup calls after it show the state after clearing.
	 */
	public void testeCadastro()
	{
		System.out.println("antes da inclusao");
		consulta("AD-01");
		busca("AD-01");

		inclui("AD-01");
		busca("AD-01");
		consulta("AD-01");

		inclui("AD-02");
		consultaBackup("AD-01");

		backup("AD-01");
		consultaBackup("AD-01");

		consulta("EE");
		busca("EE");
		limpaBackup();

		consultaBackup("AD-01");
		backup("AD-02");
		consultaBackup("AD-02");
		consultaBackup("AD-01");

		buscaPorDescricao("d");

		exclui("AD-02");
		consulta("AD-02");
		consultaBackup("AD-02");
		excluiBackup("AD-02");
		consultaBackup("AD-02");

		buscaPorDescricao("s");
		atualiza("AD-01");
	}

	/**
	 * Opens a read transaction on a second CADBancoProdutos, with a store built on it, and then
	 * one on this thread's banco. Neither transaction is committed or rolled back here. run does
	 * not call this method, and it needs banco to be set first.
	 */
	public void testeConcorrencia()
	{
		try
		{
			CADBancoProdutos banco2 = new CADBancoProdutos();
			new CADNaturezasOperacao(banco2);
			banco2.beginTransaction(6);
			banco.beginTransaction(6);
		}
		catch (Exception excecao)
		{
			CSIDebug.println(excecao);
		}
	}
}
