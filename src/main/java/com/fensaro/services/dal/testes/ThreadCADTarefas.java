/*
 * Drives a task-registry data layer, CADTarefas over a CADBancoScheduler, from its own thread by
 * running insert, lookup, existence-check, update, delete and count scenarios against it. run()
 * (or run2()) creates the banco and tarefas fields, and every operation method then depends on
 * them. Each data call sits between banco.beginTransaction and commitTransaction, and an exception
 * triggers a rollback attempt. Most operation methods repeat their work iteracoes times and log
 * progress to standard output. The static contador is shared by every instance and counts
 * completed inserts, updates and deletes together.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tarefas.ChaveTarefa;
import com.fensaro.info.tarefas.ClasseExecutaora1;
import com.fensaro.info.tarefas.GeraTarefasPadrao;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tarefas.TarefaAgendaNormal;
import com.fensaro.info.tarefas.TarefaAgendaPadraoNormal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.scheduler.CADBancoScheduler;
import com.fensaro.services.dal.scheduler.CADTarefas;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Random;

/**
 * Subclass of Thread whose run() performs the scenario in testeExtraCadastro; the other public
 * methods can also be called directly once banco and tarefas are set.
 */
public class ThreadCADTarefas extends Thread
{
	/**
	 * Repetition count for the looping methods; with zero or a negative value their loop bodies
	 * never run, so they do nothing and consulta(String, Data) returns false.
	 */
	int iteracoes;
	/**
	 * Both fields stay null until run() or run2() assigns them; the operation methods read them
	 * without checking.
	 */
	CADTarefas tarefas = null;
	CADBancoScheduler banco = null;
	
	/**
	 * Private, so code outside this class must use the constructor that takes an iteration count.
	 */
	private ThreadCADTarefas() {}
	public ThreadCADTarefas(int it)
	{
		iteracoes	= it;
	}

	/**
	 * Static, so every ThreadCADTarefas adds to one running total that appears in the insert,
	 * update and delete log lines.
	 */
	private static int contador = 0;
	Data dataAtual;
	
	/**
	 * On each pass, takes the standard task from GeraTarefasPadrao.busca("001"), renames it, and
	 * saves it in a write transaction. The catch order matters: a missing object is logged and the
	 * loop continues, a missing transaction stops the loop with break, and any other exception
	 * prints a trace and continues.
	 */
	public void atualiza()
	{
		TarefaAgenda tarefa = null;
	
		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				int tnum = Math.abs(random.nextInt() % 50); 
					
				try
				{
					// If creation fails, only a message is printed and tarefa keeps its previous
					// value, which is null on the first pass; the calls below then throw into the
					// generic catch.
					tarefa = GeraTarefasPadrao.busca("001");
				}
				catch (Exception e)
				{
					System.out.println("Erro na criacao da tarefa!");
				}
				tarefa.setNomeTarefa("Tarefa atualizada");
				// The commit comes before contador++, so the counter includes only updates whose
				// commit returned normally.
				this.banco.beginTransaction(7);
				this.tarefas.atualiza(tarefa);
				this.banco.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE TAREFA " + contador
								   + " OK -> " + Thread.currentThread());	
			}
			catch (ExcecaoCADObjetoInexistente ex)
			{
			    // Each rollback sits in its own try with an empty catch, so a failed rollback
			    // cannot hide the original outcome or end the loop.
			    try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("TAREFA ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				// This is the only exception that cuts the remaining iterations short.
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like atualiza(), but takes the template by the given code and overrides its code and
	 * next execution date before saving, so the stored key comes from the arguments.
	 */
	public void atualiza( String codigo, Data data )
	{
		TarefaAgenda tarefa = null;
	
		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				int tnum = Math.abs(random.nextInt() % 50); 
					
				try
				{
					tarefa = GeraTarefasPadrao.busca( codigo );
				}
				catch (Exception e)
				{
					System.out.println("Erro na criacao da tarefa!");
				}
				tarefa.setCodigo( codigo );
				tarefa.setDataProximaExecucao( data );
				tarefa.setNomeTarefa("Tarefa atualizada");
				this.banco.beginTransaction(7);
				this.tarefas.atualiza(tarefa);
				this.banco.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE TAREFA " + contador
								   + " OK -> " + Thread.currentThread());	
			}
			catch (ExcecaoCADObjetoInexistente ex)
			{
			    try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("TAREFA ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs once, whatever iteracoes is. It reads in one transaction (6), commits, renames the
	 * object in memory, then writes it in a second transaction (7). If the write fails, the
	 * rollback affects only that second transaction, because the read has already been committed.
	 */
	public void atualiza( String cod, String nome )
	{
		try
		{
			this.banco.beginTransaction(6);
			TarefaAgenda taraflp = this.tarefas.busca(cod);
			this.banco.commitTransaction();
			taraflp.setNomeTarefa(nome);
			this.banco.beginTransaction(7);
			this.tarefas.atualiza(taraflp);
			this.banco.commitTransaction();
			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
		}
	}
	
	/**
	 * Each pass opens a read transaction, looks up code "001" and prints it. The commit follows
	 * the prints, so a failure while printing goes to the catch and rolls back instead of
	 * committing.
	 */
	public void busca()
	{
		for (int i=0; i<this.iteracoes; i++)
		{
			try
			{
				System.out.print("TesteThreadTarefas: iniciando tr atualizacao...");
				this.banco.beginTransaction(6);
				System.out.println("...ok!");
				
				Random random = new Random();
				int tnum = Math.abs(random.nextInt() % 50);
				
				String str = "tarefa-" + tnum;
				
				ChaveString chave = new ChaveString( str );

				System.out.println("TesteThreadTarefas: antes do busca()");
				TarefaAgenda tarefa = (TarefaAgenda) this.tarefas.busca("001");
	
				System.out.println("BUSCA DE TAREFA " + tarefa.getChaveString()
								   + " OK");
				System.out.println("Tarefa = " + tarefa);
				this.banco.commitTransaction();
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
			}
		}
	}
	
	/**
	 * Same loop as busca(), for a caller-supplied code, and it also prints the name and next
	 * execution date of the task found.
	 */
	public void busca( String cod )
	{
		for (int i=0; i<this.iteracoes; i++)
		{
			try
			{
				System.out.print("TesteThreadTarefas: iniciando tr atualizacao...");
				this.banco.beginTransaction(6);
				System.out.println("...ok!");
				
				Random random = new Random();
				int tnum = Math.abs(random.nextInt() % 50);
				
				String str = "tarefa-" + tnum;
				
				ChaveString chave = new ChaveString( str );

				System.out.println("TesteThreadTarefas: antes do busca()");
				TarefaAgenda tarefa = (TarefaAgenda) this.tarefas.busca( cod );
	
				System.out.println("BUSCA DE TAREFA " + tarefa.getChaveString()
								   + " OK");
				System.out.println("Tarefa nome = " + tarefa.getNomeTarefa() );
				System.out.println("Tarefa dataProxExec = " + tarefa.getDataProximaExecucao() );
				
				this.banco.commitTransaction();
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
			}
		}
	}
	
	/**
	 * Prints the count and the first element of the tasks that buscaProximasTarefasAExecutar
	 * returns for data.
	 */
	public void buscaLista( Data data )
	{
		for (int i=0; i<this.iteracoes; i++)
		{
			try
			{
				System.out.print("TesteThreadTarefas: iniciando tr atualizacao...");
				this.banco.beginTransaction(6);
				System.out.println("...ok!");

				System.out.println("TesteThreadTarefas: antes do busca()");
				Collection lista = this.tarefas.buscaProximasTarefasAExecutar( data );
				System.out.println("TesteThreadTarefas: busca() terminado");
				// When the collection is empty, toArray()[0] throws
				// ArrayIndexOutOfBoundsException. The catch logs it and rolls back, so nothing is
				// printed for that pass.
				TarefaAgenda tarefa = (TarefaAgenda) lista.toArray()[0];
				
				System.out.println("BUSCA DE TAREFAS total = " + lista.size() );
				System.out.println("BUSCA DE TAREFA " + tarefa.getChaveString() + " OK");
				
				System.out.println("Tarefa nome = " + tarefa.getNomeTarefa() );
				System.out.println("Tarefa dataProxExec = " + tarefa.getDataProximaExecucao() );
				System.out.println("Tarefa status = " + tarefa.getStatus() );
				
				this.banco.commitTransaction();
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
			}
		}
	}

	/**
	 * Same reporting as buscaLista, over a dataIni-to-dataFim range taken from buscaTarefas.
	 */
	public void buscaListaDatas( Data dataIni, Data dataFim )
	{
		for (int i=0; i<this.iteracoes; i++)
		{
			try
			{
				System.out.print("TesteThreadTarefas: iniciando tr atualizacao...");
				this.banco.beginTransaction(6);
				System.out.println("...ok!");
				
				System.out.println("TesteThreadTarefas: antes do busca()");
				// Passes null for the three filters after the dates and true for all four flags;
				// quantidade calls a counting method with the same shape but with filters "E" and
				// "S".
				Collection lista = this.tarefas.buscaTarefas( dataIni, dataFim, null, null, null, true, true, true, true );
				System.out.println("TesteThreadTarefas: busca() terminado");
				TarefaAgenda tarefa = (TarefaAgenda) lista.toArray()[0];
				
				System.out.println("BUSCA DE TAREFAS total = " + lista.size() );
				System.out.println("BUSCA DE TAREFA " + tarefa.getChaveString() + " OK");
				
				System.out.println("Tarefa nome = " + tarefa.getNomeTarefa() );
				System.out.println("Tarefa dataProxExec = " + tarefa.getDataProximaExecucao() );
				System.out.println("Tarefa status = " + tarefa.getStatus() );
				
				this.banco.commitTransaction();
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
			    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
			}
		}
	}
		
	/**
	 * Opens and immediately commits an empty read transaction iteracoes times. This exercises only
	 * the transaction calls on banco, never tarefas.
	 */
	public void consulta()
	{
		Random random = new Random();

		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				this.banco.beginTransaction(6);
				this.banco.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the result of the last iteration that reached tarefas.consulta. Example: with
	 * iteracoes = 3, if passes one and two return true and pass three throws a generic exception
	 * before assignment, the method returns true. It returns false if no pass gets that far.
	 */
	public boolean consulta( String cod, Data data )
	{
		boolean consulta = false;
		Random random = new Random();

		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				this.banco.beginTransaction(6);
				int tnum = Math.abs(random.nextInt() % 50);
				// The key is built from the code plus the date, so the same code with a different
				// Data is looked up as a different task.
				ChaveTarefa chave = new ChaveTarefa( cod, data );
				System.out.println("TesteTarefas: consulta()");
				consulta = this.tarefas.consulta(chave);
				this.banco.commitTransaction();
				System.out.println("CONSULTA DE TAREFA " + chave + ": " + consulta);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
		
		return consulta;
	}

	/**
	 * Each pass deletes the key made of "001" and a freshly built Data(), inside a write
	 * transaction.
	 */
	public void exclui()
	{
		Random random = new Random();

		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				int tnum = Math.abs(random.nextInt() % 50);
				this.banco.beginTransaction(7);
				
				try
				{
					// Catching ExcecaoCADObjetoInexistente inside the transaction lets a missing
					// task still reach commitTransaction, so that case is logged rather than
					// rolled back.
					this.tarefas.exclui( new ChaveTarefa("001", new Data() ) );
					// Here contador is incremented before the commit, unlike in atualiza, so it
					// counts deletions that returned even if the following commit throws.
					contador++;
					System.out.println(
							"EXCLUSAO DE TAREFA " + contador + " OK");
				}
				catch (ExcecaoCADObjetoInexistente ex)
				{
					System.out.println("TAREFA NAO ENCONTRADA NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				this.banco.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Same flow as exclui(), with the key built from the given code and date.
	 */
	public void exclui( String cod, Data data )
	{
		Random random = new Random();

		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				int tnum = Math.abs(random.nextInt() % 50);
				this.banco.beginTransaction(7);
				
				try
				{
					ChaveTarefa chave = new ChaveTarefa( cod, data );
					this.tarefas.exclui( chave );
					contador++;
					System.out.println(
							"EXCLUSAO DE TAREFA " + contador + " OK");
				}
				catch (ExcecaoCADObjetoInexistente ex)
				{
					System.out.println("TAREFA NAO ENCONTRADA NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				this.banco.commitTransaction();
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts from the "001" template, replaces its code and next execution date, and inserts it in
	 * a write transaction.
	 */
	public void inclui( String codigo, Data data )
	{
		TarefaAgenda tarefa = null;
		Random random = new Random();
		
		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				int tnum = Math.abs(random.nextInt() % 50);
				try
				{
					tarefa = GeraTarefasPadrao.busca( "001" );
				}
				catch (Exception e)
				{
					System.out.println("Erro na criacao da tarefa!");
					e.printStackTrace();
				}
				tarefa.setCodigo( codigo );
				tarefa.setDataProximaExecucao( data );			
				this.banco.beginTransaction(7);
				try
				{
					System.out.println("ThreadTarefas: antes do inclui()");
					this.tarefas.inclui(tarefa);
				}
				catch (ExcecaoCADObjetoJaExistente ex)
				{
					System.out.println("TAREFA ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				System.out.println("ThreadTarefas: antes do commit()");
				this.banco.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE TAREFA " + contador
								   + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("ThreadTarefas: erro generico!");
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Same as inclui(String, Data) but also sets the status; run2 uses this overload with statuses
	 * "A" and "E".
	 */
	public void inclui( String codigo, Data data, String status )
	{
		TarefaAgenda tarefa = null;
		Random random = new Random();
		
		for (int i = 0; i < this.iteracoes; i++)
		{
			try
			{
				int tnum = Math.abs(random.nextInt() % 50);
				try
				{
					tarefa = GeraTarefasPadrao.busca( "001" );
				}
				catch (Exception e)
				{
					System.out.println("Erro na criacao da tarefa!");
					e.printStackTrace();
				}
				tarefa.setCodigo( codigo );
				tarefa.setStatus( status );
				tarefa.setDataProximaExecucao( data );			
				this.banco.beginTransaction(7);
				try
				{
					System.out.println("ThreadTarefas: antes do inclui()");
					this.tarefas.inclui(tarefa);
				}
				catch (ExcecaoCADObjetoJaExistente ex)
				{
					System.out.println("TAREFA ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				System.out.println("ThreadTarefas: antes do commit()");
				this.banco.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE TAREFA " + contador
								   + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e1)
			{
				try { this.banco.rollbackTransaction(); } catch (Exception e) {}
				System.out.println("ThreadTarefas: erro generico!");
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Runs once. It builds a TarefaAgendaNormal directly from the code, name and date rather than
	 * from the template, forces status "E" and the next execution date to d, and inserts it in a
	 * single write transaction.
	 */
	public void inclui2(String cod, Data d, String nome)
	{
		try
		{
			TarefaAgenda tarefa = new TarefaAgendaNormal(
				cod, nome, d, 0, null, "3", 
					new TarefaAgendaPadraoNormal("a",new ClasseExecutaora1())
			);
			tarefa.setStatus("E");
			tarefa.setDataProximaExecucao(d);
			this.banco.beginTransaction(7);
			this.tarefas.inclui(tarefa);
			this.banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		    try { this.banco.rollbackTransaction(); } catch (Exception e1) {}
		}
	}
	
	/**
	 * Counts tasks between the two dates with filters "E" and "S"; "E" is the status that inclui2
	 * stores. The result stays -1 if the count call is not reached or throws. If the commit fails
	 * after the count, the count is still returned even though the transaction was rolled back.
	 */
	public int quantidade( Data dataIni, Data dataFim )
	{
		int retorno = -1;
		System.out.println("TesteTarefas: quantidade()");

		try
		{
			System.out.println("TesteTarefas: quantidade()");
			this.banco.beginTransaction(6);
			new Data();
			retorno = this.tarefas.getQuantidadeTarefas( dataIni, dataFim, "E", "S", null, true, true, true, true );
			this.banco.commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2)
		{
			try { this.banco.rollbackTransaction(); } catch (Exception e) {}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		}
		catch (Exception e1)
		{
			try { this.banco.rollbackTransaction(); } catch (Exception e) {}
			e1.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Thread entry point. tarefas is built after banco because its constructor takes banco. If
	 * either construction throws, only a message is printed and testeExtraCadastro is skipped.
	 */
	public void run() 
	{
		try
		{
		    this.banco		= new CADBancoScheduler(  );
		    this.tarefas	= new CADTarefas( this.banco );
		    this.testeExtraCadastro();
		}
		catch (Exception e)
		{
			System.out.println("VAROU TAREFAS!");
		}
		
	}

	/**
	 * If construction fails here, execution goes on and each later call fails inside its own
	 * catch. The method ends with System.exit(0), which stops the whole JVM, including any other
	 * running test threads.
	 */
	public void run2() {
		
		// criacao dos stubs
		try
		{
			this.banco		= new CADBancoScheduler(  );
			this.tarefas	= new CADTarefas( this.banco );
		}
		catch (Exception e)
		{
			System.out.println("VAROU TAREFAS!");
		}
		
		System.out.println("TesteTarefas:inicio");
		
		try
		{
			// Combines two days with two Hora values to give four timed dates; data5 and data6 are
			// built without a Hora.
			Hora hora1 = new Hora( 10, 00, 00); 
			Hora hora2 = new Hora( 12, 00, 00); 
			Data data1 = new Data( 16, 5, 1999, hora1);
			Data data2 = new Data( 16, 5, 1999, hora2);
			Data data3 = new Data( 17, 5, 1999, hora1);
			Data data4 = new Data( 17, 5, 1999, hora2);
			Data data5 = new Data( 18, 5, 1999);
			Data data6 = new Data( 19, 5, 1999);
		
			// Each inclui call repeats iteracoes times, so one call can try to insert the same
			// code and date more than once.
			this.inclui( "001", data1, "A" );
			this.inclui( "001", data2, "A" );
			this.inclui( "001", data5, "E" );
			this.inclui( "001", data6, "A" );
			this.inclui( "002", data1, "A" );
			this.inclui( "002", data4, "E" );
			this.inclui( "002", data3, "A" );
			this.inclui( "003", data4, "A" );
			this.inclui( "004", data2, "E" );
			this.busca( "001" );
			this.consulta();
		}
		catch( Exception e )
		{
			System.out.println("Teste Tarefas: erro na formacao das datas");
		}
			
		// data intervalos//
		try
		{
			// These dates carry no Hora; the returned range is printed through buscaListaDatas.
			Data data1 = new Data( 16, 5, 1999);
			Data data2 = new Data( 17, 5, 1999);
			this.buscaListaDatas( data1, data2);
		}
		catch( Exception e )
		{
			System.out.println("Teste: Erro data");
		}
		
		System.exit(0);
	}

	
	/**
	 * Checks existence and lookup before and after inserts, a delete and a rename. "EE" is never
	 * inserted. Every called method catches its own exceptions, so a failing step does not stop
	 * the sequence.
	 */
	public void testeBasicoCadastro()
	{
		try
		{
			// 01 and 02 are octal literals in Java, with values 1 and 2.
			Data d1 = new Data(01,01,1991);
			Data d2 = new Data(02,02,1992);
			this.consulta("AD-01",d1);
			this.busca("AD-01");
			this.inclui2("AD-01",d1,"VISA");
			this.busca("AD-01");
			this.consulta("AD-01",d1);
			this.inclui2("AD-02",d2,"MASTERCARD");
			this.consulta("EE",d2);
			this.busca("EE");
			this.busca("AD-01");
			this.busca("AD-02");
			this.exclui("AD-02",d2);
			this.consulta("AD-02",d2);
			this.busca("AD-01");
			this.busca("AD-02");
			this.atualiza("AD-01","TESTE1");
			this.busca("AD-01");
			this.busca("AD-02");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Inserts five tasks one year apart, each named "a", then runs three single-pass queries over
	 * them. Unlike the inserts, buscaLista and buscaListaDatas still loop iteracoes times.
	 */
	public void testeExtraCadastro()
	{
		try
		{
			Data d1 = new Data(01,01,1991);
			Data d2 = new Data(01,01,1992);
			Data d3 = new Data(01,01,1993);
			Data d4 = new Data(01,01,1994);
			Data d5 = new Data(01,01,1995);
			this.inclui2("Task1",d1,"a");
			this.inclui2("Task2",d2,"a");
			this.inclui2("Task3",d3,"a");
			this.inclui2("Task4",d4,"a");
			this.inclui2("Task5",d5,"a");
			//consultas extras
			//a)quantidade de tasks de 1991 ate 1993
			this.quantidade(d1,d3);
			//b)proximas tasks a executar na data de 1994
			this.buscaLista(d4);
			//c)tasks entre 1992 e 1994
			this.buscaListaDatas(d2,d4);
		}	
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
		
}
