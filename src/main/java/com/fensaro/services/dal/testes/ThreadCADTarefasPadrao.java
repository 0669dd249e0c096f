/*
 * A test thread that drives CADTarefaPadrao operations against a CADBancoScheduler, wrapping each
 * operation in beginTransaction/commitTransaction and calling rollbackTransaction when an
 * exception escapes. run() creates the scheduler and the CADTarefaPadrao bound to it, then
 * testeCadastro() calls a fixed sequence of query, lookup, insert, delete and update helpers. The
 * helpers that take only a code repeat their operation iteracoes times. Each loop stops early on
 * ExcecaoCADNaoHaTransacaoEmAndamento, while other exceptions are printed and the next iteration
 * proceeds. banco and tarefas start null, so run or run2 must set them before any helper is
 * called.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.TarefaAgendaPadrao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.scheduler.CADBancoScheduler;
import com.fensaro.services.dal.scheduler.CADTarefaPadrao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADTarefasPadrao extends Thread
{

	/**
	 * Repeat count for the looping helpers; zero or a negative value makes them do nothing, and
	 * consulta then returns false.
	 */
	int iteracoes;

	/**
	 * Set in run or run2 from banco; until then, every helper call ends in a NullPointerException
	 * that its catch blocks absorb.
	 */
	CADTarefaPadrao tarefas = null;

	CADBancoScheduler banco = null;

	/**
	 * Static, so every instance of this thread increments the same counter and the printed numbers
	 * interleave across threads.
	 */
	private static int contador = 0;

	Data dataAtual;

	/**
	 * Private, so other classes must use the constructor that takes the repeat count.
	 */
	private ThreadCADTarefasPadrao()
	{
	}

	public ThreadCADTarefasPadrao( int it )
	{
		iteracoes = it;
	}

	/**
	 * Each iteration builds a fresh TarefaAgendaPadrao from codigo, renames it and writes it with
	 * tarefas.atualiza inside a level-7 transaction. If construction throws, tarefaPadrao keeps
	 * the previous iteration's object, or stays null on the first pass so setNome throws and the
	 * generic catch rolls back.
	 */
	public void atualiza( String codigo )
	{
		TarefaAgendaPadrao tarefaPadrao = null;
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				Random rand = new Random();
				Math.abs( rand.nextInt() % 50 );
				try
				{
					tarefaPadrao = new TarefaAgendaPadrao( codigo );
					tarefaPadrao.setCodigo( codigo );
				}
				catch( Exception erro )
				{
					System.out.println( "Erro na criacao da tarefa!" );
				}
				tarefaPadrao.setNome( "Tarefa atualizada" );
				banco.beginTransaction( 7 );
				tarefas.atualiza( tarefaPadrao );
				banco.commitTransaction();
				contador++;
				System.out.println( "ATUALIZACAO DE TAREFA " + contador + " OK -> " + currentThread() );

			}
			catch( ExcecaoCADObjetoInexistente ex )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "TAREFA ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA" );
			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				// Returning here abandons all remaining iterations, not just the current one.
				return;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read-modify-write inside one transaction: the task is loaded by key, renamed and written
	 * back, so the lookup and the update see the same transaction. Any failure is logged, rolled
	 * back and swallowed, so the caller gets no signal.
	 */
	public void atualiza( String cod, String nome )
	{
		TarefaAgendaPadrao tarefaPadrao;
		try
		{
			CSIDebug.println( "atualiza(" + cod + "," + nome + ")" );
			banco.beginTransaction( 7 );
			tarefaPadrao = tarefas.busca( new ChaveString( cod ) );
			tarefaPadrao.setNome( nome );
			tarefas.atualiza( tarefaPadrao );
			banco.commitTransaction();
			CSIDebug.println( "atualiza ok" );
		}
		catch( Exception ex )
		{
			CSIDebug.println( ex );
			try
			{
				banco.rollbackTransaction();
			}
			catch( Exception ex2 )
			{
			}
		}

	}

	/**
	 * Looks up codigo iteracoes times, each in its own level-6 transaction, the level the read
	 * helpers use, while writes use 7.
	 */
	public void busca( String codigo )
	{
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				System.out.print( "TesteThreadTarefasPadrao: iniciando tr atualizacao..." );
				banco.beginTransaction( 6 );
				System.out.println( "...ok!" );
				ChaveString chave = new ChaveString( codigo );
				System.out.println( "TesteThreadTarefas: antes do busca()" );
				TarefaAgendaPadrao tarefaPadrao = tarefas.busca( chave );
				System.out.println( "BUSCA DE TAREFA " + tarefaPadrao.getChaveString() + " OK" );
				System.out.println( "Tarefa nome = " + tarefaPadrao.getNome() );
				banco.commitTransaction();
			}
			catch( ExcecaoCADObjetoInexistente ex )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "TAREFA NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				return;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				System.out.println( "ERRO!" );
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the whole list but prints only its first element. An empty collection makes
	 * toArray()[0] throw ArrayIndexOutOfBoundsException, which falls into the generic catch, rolls
	 * back and prints ERRO!.
	 */
	public void buscaLista()
	{
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				System.out.print( "TesteThreadTarefasPadrao: iniciando tr atualizacao..." );
				banco.beginTransaction( 6 );
				System.out.println( "...ok!" );
				System.out.println( "TesteThreadTarefasPadrao: antes do busca()" );
				Collection lista = tarefas.buscaTarefasPadrao();
				System.out.println( "TesteThreadTarefasPadrao: busca() terminado" );
				TarefaAgendaPadrao tarefasPadrao = ( TarefaAgendaPadrao ) lista.toArray()[0];
				System.out.println( "BUSCA DE TAREFAS total = " + lista.size() );
				System.out.println( "BUSCA DE TAREFA " + tarefasPadrao.getChaveString() + " OK" );
				System.out.println( "Tarefa nome = " + tarefasPadrao.getNome() );
				banco.commitTransaction();
			}
			catch( ExcecaoCADObjetoInexistente ex )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "TAREFA NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA" );
			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				return;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				System.out.println( "ERRO!" );
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs once, not iteracoes times, dumping every task returned inside a single read
	 * transaction.
	 */
	public void buscaTodos()
	{
		try
		{
			System.out.print( "buscaTodos()" );
			banco.beginTransaction( 6 );
			Collection lista = tarefas.buscaTarefasPadrao();
			TarefaAgendaPadrao tarefa = null;
			Iterator i = lista.iterator();
			while( i.hasNext() )
			{
				tarefa = ( TarefaAgendaPadrao ) i.next();
				dump( tarefa );
			}
			banco.commitTransaction();
			System.out.print( "buscaTodos OK" );
		}
		catch( Exception ex )
		{
			CSIDebug.println( ex );
			try
			{
				banco.rollbackTransaction();
			}
			catch( Exception ex2 )
			{
			}
		}
	}

	/**
	 * Returns the value from the last iteration that reached tarefas.consulta. For example, with
	 * iteracoes = 3 and the third pass throwing a generic exception, the second pass's result is
	 * returned. If the transaction-missing exception is caught, the value so far is returned at
	 * once.
	 */
	public boolean consulta( String codigo )
	{
		Random rand = new Random();
		boolean resultado = false;
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				banco.beginTransaction( 6 );
				Math.abs( rand.nextInt() % 50 );
				ChaveString chave = new ChaveString( codigo );
				System.out.println( "TesteTarefas: consulta()" );
				resultado = tarefas.consulta( chave );
				banco.commitTransaction();
				System.out.println( "CONSULTA DE TAREFA " + chave + ": " + resultado );
			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				return resultado;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				e.printStackTrace();
			}
		}
		return resultado;
	}

	/**
	 * Assumes tarefa is non-null; a null argument throws NullPointerException from getChaveString.
	 */
	public void dump( TarefaAgendaPadrao tarefa )
	{
		CSIDebug.println( "Tarefa=" + tarefa + " cod=" + tarefa.getChaveString() + " nome=" + tarefa.getNome() );
	}

	/**
	 * Deletes the same key iteracoes times, so with a count above one, the later passes normally
	 * hit the missing-object case.
	 */
	public void exclui( String codigo )
	{
		Random rand = new Random();
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				Math.abs( rand.nextInt() % 50 );
				banco.beginTransaction( 7 );
				try
				{
					ChaveString chave = new ChaveString( codigo );
					tarefas.exclui( chave );
					contador++;
					System.out.println( "EXCLUSAO DE TAREFA " + contador + " OK" );
				}
				catch( ExcecaoCADObjetoInexistente ex )
				{
					// The missing-object case is handled inside the transaction, so control still
					// reaches commitTransaction instead of rolling back.
					System.out.println( "TAREFA NAO ENCONTRADA NO CADASTRO. EXCLUSAO NAO REALIZADA" );
				}
				banco.commitTransaction();
			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				return;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts the same code iteracoes times; after the first success, later passes are expected to
	 * raise ExcecaoCADObjetoJaExistente.
	 */
	public void inclui( String codigo )
	{
		TarefaAgendaPadrao tarefaPadrao = null;
		Random rand = new Random();
		for( int i = 0; i < iteracoes; i++ )
		{
			try
			{
				Math.abs( rand.nextInt() % 50 );
				try
				{
					tarefaPadrao = new TarefaAgendaPadrao( codigo );
					tarefaPadrao.setCodigo( codigo );
				}
				catch( Exception erro )
				{
					System.out.println( "Erro na criacao da tarefa padrao!" );
					erro.printStackTrace();
				}
				banco.beginTransaction( 7 );
				try
				{
					System.out.println( "ThreadTarefaPadrao: antes do inclui()" );
					tarefas.inclui( tarefaPadrao );
				}
				catch( ExcecaoCADObjetoJaExistente ex )
				{
					// A duplicate does not abort the iteration: the transaction is still
					// committed, and contador is incremented and OK printed whether or not a row
					// was inserted.
					System.out.println( "TAREFA ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA" );
				}
				System.out.println( "ThreadTarefas: antes do commit()" );
				banco.commitTransaction();
				contador++;
				System.out.println( "INCLUSAO DE TAREFA " + contador + " OK -> " + currentThread() );

			}
			catch( ExcecaoCADNaoHaTransacaoEmAndamento ex2 )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception err )
				{
				}
				System.out.println( "NAO HA TRANSACAO EM ANDAMENTO" );
				return;
			}
			catch( Exception e )
			{
				try
				{
					banco.rollbackTransaction();
				}
				catch( Exception e2 )
				{
				}
				System.out.println( "ThreadTarefas: erro generico!" );
				e.printStackTrace();
			}
		}
	}

	/**
	 * The constructor receives nome, and then setNome and setCodigo assign both fields explicitly.
	 * Any failure, including a duplicate key, is rolled back without printing anything.
	 */
	public void inclui( String codigo, String nome )
	{
		try
		{
			TarefaAgendaPadrao tarefaPadrao = new TarefaAgendaPadrao( nome );
			tarefaPadrao.setNome( nome );
			tarefaPadrao.setCodigo( codigo );
			banco.beginTransaction( 7 );
			tarefas.inclui( tarefaPadrao );
			banco.commitTransaction();
		}
		catch( Exception ex )
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch( Exception ex2 )
			{
			}
		}
	}

	/**
	 * Builds the scheduler first because CADTarefaPadrao takes it in its constructor, then runs
	 * the scripted test. An exception from setup or the script is logged and ends the thread.
	 */
	public void run()
	{
		try
		{
			banco = new CADBancoScheduler();
			tarefas = new CADTarefaPadrao( banco );
			testeCadastro();
		}
		catch( Exception ex )
		{
			CSIDebug.println( ex );
			System.out.println( "VAROU TAREFAS PADRAO!" );
		}
	}

	public void run2()
	{
		try
		{
			banco = new CADBancoScheduler();
			tarefas = new CADTarefaPadrao( banco );
		}
		catch( Exception ex )
		{
			CSIDebug.println( ex );
			System.out.println( "VAROU TAREFAS PADRAO!" );
		}
		// System.exit stops the whole JVM, including any other test threads still running, whether
		// or not setup succeeded.
		System.exit( 0 );
	}

	/**
	 * Fixed script: AD-01 is queried and looked up before and after its insert, AD-02 is inserted
	 * and then deleted, and the key EE is probed. buscaTodos runs after the insert, the delete and
	 * the update so each change shows in the listing. The single-argument calls each repeat
	 * iteracoes times.
	 */
	public void testeCadastro()
	{
		System.out.println( "antes da inclusao" );
		consulta( "AD-01" );
		busca( "AD-01" );
		inclui( "AD-01", "VISA" );
		busca( "AD-01" );
		consulta( "AD-01" );
		inclui( "AD-02", "MASTERCARD" );
		consulta( "EE" );
		busca( "EE" );
		buscaTodos();
		exclui( "AD-02" );
		consulta( "AD-02" );
		buscaTodos();
		atualiza( "AD-01", "TESTE1" );
		buscaTodos();
	}
}
