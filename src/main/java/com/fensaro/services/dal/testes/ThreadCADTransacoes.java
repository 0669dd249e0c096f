/*
 * Test driver thread that exercises a transaction data-access layer, CADTransacoes, through the
 * CADBancoTransacoes object it shares. Each helper opens a database transaction on bancoTr, makes
 * one CADTransacoes call, commits, and prints the outcome through CSIDebug or System.out. Most
 * helpers catch every exception, try a rollback and log it, so a scenario that chains many helpers
 * keeps going after one fails. Helpers that only read pass 6 to beginTransaction; those calling
 * inclui, exclui, limpa, backup, atualiza, substitui or the identifier methods pass 7. The bancoTr
 * and transacoes fields are filled only by run or run2, so one of those must run before any helper
 * is called.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADTransacoes extends Thread
{
	/**
	 * Loop count used by getIdentificador, inclui(), inclui(int, String, Data) and
	 * incluiVenda(int, String, Data); each pass is a separate database transaction.
	 */
	int iteracoes;

	/**
	 * Null until run or run2 builds it around bancoTr; every helper dereferences it.
	 */
	private CADTransacoes transacoes = null;
	/**
	 * Shared by every helper for begin, commit and rollback, and handed to CADTransacoes so both
	 * work against the same connection state.
	 */
	private CADBancoTransacoes bancoTr = null;


	private static int contador = 0;
	/**
	 * Static, so it is shared by all instances; the two-argument constructor overwrites it, and
	 * the last thread constructed sets the value every instance sees.
	 */
	private static int numThread = 0;

	
	private ThreadCADTransacoes()
	{

	}

	/**
	 * Sets only the loop count; the data-access objects are created later, inside run on the new
	 * thread.
	 */
	public ThreadCADTransacoes(int it)
	{
		this.iteracoes = it;
	}
	
	public ThreadCADTransacoes(int it, int i)
	{
		this.iteracoes = it;
		this.numThread = i;
	}


	public void busca()
	{
		try
		{

		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Lists the transactions matched by number, component and date in one read transaction; if
	 * anything throws, the exception is only logged and no rollback is attempted.
	 */
	public void busca(Integer numTransacao, String numComp, Data data)
	{
		try
		{
			bancoTr.beginTransaction(6);
			CSIDebug.println("TesteTransacao: inicio da busca");
			Collection result =  transacoes.buscaTransacoes(numTransacao, numComp, data);
			CSIDebug.println("TesteTransacao: busca() -> numElementos=" + result.size());
			Iterator it = result.iterator();
			
			while(it.hasNext())
			{
				Transacao transacao = (Transacao)it.next();
				CSIDebug.println("Transacao num=" + transacao.getNumero() + " data=" + transacao.getData());
			}
			bancoTr.commitTransaction();			
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Same as the three-argument search, but passes inicio and quant straight to buscaTransacoes
	 * so the layer returns only that slice of the result.
	 */
	public void busca(Integer numTransacao, String numComp, Data data, int inicio, int quant)
	{
		try
		{
			bancoTr.beginTransaction(6);
			Collection result =  transacoes.buscaTransacoes(numTransacao, numComp, data, inicio, quant );
			Iterator it = result.iterator();
			CSIDebug.println("TesteTransacao: busca() -> numElementos=" + result.size());

			while(it.hasNext())
			{
				Transacao transacao = (Transacao)it.next();
				CSIDebug.println("Transacao num=" + transacao.getNumero() + " data=" + transacao.getData());
			}
			bancoTr.commitTransaction();			
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}

	/**
	 * Searches by component and transaction type between data1 and data2, and also prints each
	 * transaction's type.
	 */
	public void busca(String numComp, int tipo, Data data1, Data data2)
	{
		try
		{
			bancoTr.beginTransaction(6);
			Collection result =  transacoes.buscaTransacoesPorComponenteTipo(numComp, tipo, data1, data2);
			Iterator it = result.iterator();
			CSIDebug.println("TesteTransacao: buscaPorTipo() -> numElementos=" + result.size());

			while(it.hasNext())
			{
				Transacao transacao = (Transacao)it.next();
				CSIDebug.println("Transacao num=" + transacao.getNumero() + " data=" + transacao.getData() + " Tipo: " + transacao.getTipoTransacao());
			}
			bancoTr.commitTransaction();			
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * A null or empty result skips the printing loop but still commits; on failure it rolls back,
	 * ignoring any error from the rollback itself, and logs the exception.
	 */
	public void busca(String numComp, Data data1, Data data2)
	{
		try
		{
			CSIDebug.println("busca(" + numComp + "," + data1 + "," + data2 + ")");

			Collection collTrans = null;
			bancoTr.beginTransaction(6);
			collTrans = transacoes.buscaTransacoesPorComponente(numComp, data1, data2);

			if((collTrans != null) && (collTrans.size() > 0))
			{
				Iterator it = collTrans.iterator();

				while(it.hasNext())
				{
					Transacao trans = (Transacao)it.next();

					// The trailing 18 is passed to CSIDebug.println as given.
					CSIDebug.println("ThreadCADTransacao: Transacao -> numero: " + trans.getNumero() + "Data: " + trans.getData(), 18);
				}
			}
			bancoTr.commitTransaction();
			CSIDebug.println("busca ok");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}

	/**
	 * Runs a paged search and returns the EstruturaPagina, or null if the search throws before
	 * assigning it. The two null filters and the final 1 are fixed arguments to the layer.
	 */
	public EstruturaPagina busca(String numeroComponente, Integer tipo, boolean erro, Data dataInicial, Data dataFinal, int numElementosPagina, int numPagina)
	{
		EstruturaPagina estPag = null;

		try
		{
			bancoTr.beginTransaction(6);
			CSIDebug.println("ThreadCAdProdutos: busca() -> inicio");
			estPag = transacoes.buscaTransacoesPorComponenteTipoErroPaginada(numeroComponente, tipo, erro, dataInicial, dataFinal, null, null, numElementosPagina, numPagina, 1);
			CSIDebug.println("ThreadCAdProdutos: busca() -> retorno");

			// All three page collections are taken before the commit, so the loops below iterate
			// collections already fetched.
			Collection pag1 = estPag.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
			Collection pag2 = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
			Collection pag3 = estPag.getPagina(EstruturaPagina.TERCEIRA_PAGINA);

			bancoTr.commitTransaction();

			Iterator it1 = null;
			Iterator it2 = null;
			Iterator it3 = null;
			
			// A null page leaves its iterator null, and the matching while condition then skips
			// that page entirely.
			if(pag1 != null)
				it1 = pag1.iterator();
			if(pag2 != null)
				it2 = pag2.iterator();
			if(pag3 != null)
				it3 = pag3.iterator();

			System.out.println(" Elementos da Primeira página:[" + estPag.getNumPagina(EstruturaPagina.PRIMEIRA_PAGINA) + "]");
			CSIDebug.println("(it1 != null) && it1.hasNext(): " + ((it1 != null) && it1.hasNext()));
			while((it1 != null) && it1.hasNext())
			{
				Transacao trans = (Transacao)it1.next();

				System.out.print("Transacao = " + trans.getChaveString() + " " + trans.getTipoTransacao());
				CSIDebug.println("Data tx = " + trans.getData());
			}
			System.out.println("Elementos da Segunda página:[" + estPag.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA) + "]");
			CSIDebug.println("(it2 != null) && it2.hasNext(): " + ((it2 != null) && it2.hasNext()));

			while((it2 != null) && it2.hasNext())
			{
				Transacao trans = (Transacao)it2.next();

				System.out.print("Transacao = " + trans.getChaveString() + " OK " + trans.getTipoTransacao());
				CSIDebug.println("Data tx = " + trans.getData());
			}
			
			System.out.println("Elementos da Terceira página:[" + estPag.getNumPagina(EstruturaPagina.TERCEIRA_PAGINA) + "]");
			CSIDebug.println("(it3 != null) && it3.hasNext(): " + ((it3 != null) && it3.hasNext()));

			while((it3 != null) && it3.hasNext())
			{
				Transacao trans = (Transacao)it3.next();

				System.out.print("Transacao = " + trans.getChaveString() + " OK " + trans.getTipoTransacao());
				CSIDebug.println("Data tx = " + trans.getData());
			}

	
		}catch(ExcecaoCADObjetoInexistente eoi)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e){}
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento eat)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e){}
		}catch(Exception e)
		{
			CSIDebug.println(e);
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
		}
		return estPag;
	}
	
	/**
	 * The iterator is taken and the transaction committed before dumping, so each element printed
	 * comes from the already-fetched collection.
	 */
	public void buscaNaoProcessadas()
	{
		try
		{
			CSIDebug.println("busca()");
			bancoTr.beginTransaction(6);
			Iterator it = ((transacoes.buscaTransNaoProcessadas())).iterator();
			bancoTr.commitTransaction();
			while(it.hasNext())
			{
				dump((Transacao)it.next());
			}
			CSIDebug.println("busca ok");			
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}
	
	public void buscaUltimoNscu(String numComp, Data data)
	{
		try
		{
			CSIDebug.println("busca(" + numComp + "," + data + ")");
			// Starts at -1, but it is printed only after buscaUltimoNsu returns and the commit
			// succeeds, so -1 never appears in the output.
			int vmax = -1;
			bancoTr.beginTransaction(6);
			vmax = transacoes.buscaUltimoNsu(numComp, data);
			bancoTr.commitTransaction();			
			CSIDebug.println("busca ok -> Valor Maximo: " + vmax);			
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * The inner catch prints failures of the decrement or the commit without rolling back; the
	 * outer catch, which does roll back, handles only a failure of beginTransaction.
	 */
	public void decrementaIdentificador()
	{
		try
		{
			bancoTr.beginTransaction(7);
			try
			{
				System.out.println("TesteTransacoes: antes do decrementaIdentificador()");
				String valor = transacoes.decrementaIdentificador();
				System.out.println("Valor decrementado = " + valor);

				bancoTr.commitTransaction();			
				System.out.println("Identificaor decrementado OK!");
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}
	
	public void dump(Transacao t)
	{
		CSIDebug.println("Transacao=" + t + " chave=" + t.getChaveString() + " num=" + t.getNumero() + " data=" + t.getData() + " status=" + t.getStatus());
	}

	/**
	 * Opens a new transaction on each of the iteracoes passes and asks for the identifier of store
	 * "9999". A failed call or commit is printed and the loop continues; a failure in
	 * beginTransaction leaves the loop through the outer catch, which rolls back.
	 */
	public void getIdentificador()
	{
		try
		{
			for(int i = 0; i < iteracoes; i++)
			{
				bancoTr.beginTransaction(7);
				try
				{
					System.out.println("TesteTransacoes: antes do identificador()");
					String valor = transacoes.getIdentificadorPorLoja("9999");
					System.out.println("Valor = " + valor);

					bancoTr.commitTransaction();			
					System.out.println("Identificaor OK!");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}

	/**
	 * Each pass builds a Transacao with the same values, 2, "001", the current Data and "codLoja",
	 * and inserts that same object twice in one database transaction. If either insert throws, the
	 * commit is skipped and the stack trace printed.
	 */
	public void inclui()
	{
		try
		{
			// preenche a chave da transacao
			String processo = "001";
			Data data = new Data();
			Random random = new Random();

			Usuario mane = new Usuario("Mane","1","1");
			for(int i = 0; i < iteracoes; i++)
			{
				bancoTr.beginTransaction(7);
				Transacao t = new Transacao(2, processo, data, "codLoja");
								
				try
				{
					transacoes.inclui(t);
					transacoes.inclui(t);
					bancoTr.commitTransaction();			
					System.out.println("Inclusao OK!");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}			
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}

	/**
	 * Every pass builds a transaction with the same indice, pdv, data and store, so each pass
	 * after the first inserts a key already used by the first pass.
	 */
	public void inclui(int indice, String pdv, Data data)
	{
		try
		{
			// preenche a chave da transacao
			Random random = new Random();

			Usuario mane = new Usuario("Mane","1","1");
			for(int i = 0; i < iteracoes; i++)
			{
				bancoTr.beginTransaction(7);
				Transacao t = new Transacao(indice, pdv, data, "codLoja");	

				try
				{
					System.out.println("TesteTransacoes: antes do inclui()");
					transacoes.inclui(t);
					bancoTr.commitTransaction();			
					System.out.println("Inclusao OK!");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}			
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Store code is fixed to "9999", so the row it inserts has the same key that the scenario
	 * helpers build from (numero, numComp, data, "9999"). The status is set before inserting.
	 */
	public void inclui(int indice, String pdv, Data data, String status)
	{
		try
		{
			CSIDebug.println("Inclui(" + indice + "," + pdv + "," + data + "," + status + ")");
			bancoTr.beginTransaction(7);
			Transacao t = new Transacao(indice, pdv, data, "9999");
			t.setStatus(status);
			transacoes.inclui(t);
			bancoTr.commitTransaction();
			System.out.println("Inclui ok");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Same as the status-only variant, but also sets the processadoSP flag before inserting.
	 */
	public void inclui(int indice, String pdv, Data data, String status, boolean processado)
	{
		try
		{
			CSIDebug.println("Inclui(" + indice + "," + pdv + "," + data + "," + status + ")");
			bancoTr.beginTransaction(7);
			Transacao t = new Transacao(indice, pdv, data, "9999");
			t.setStatus(status);
			t.setProcessadoSP(processado);
			transacoes.inclui(t);
			bancoTr.commitTransaction();
			System.out.println("Inclui ok");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}

	/**
	 * Inserts the caller's object as is, in its own transaction with rollback on failure.
	 */
	public void inclui(Transacao trans)
	{
		try
		{
			bancoTr.beginTransaction(7);
			System.out.println("TesteTransacoes: antes do inclui()");

			transacoes.inclui(trans);
			bancoTr.commitTransaction();			
			System.out.println("Inclusao OK!");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Unlike the other insert helpers, all inserts share one database transaction committed after
	 * the loop. quantidade is both the loop count and the first TransacaoVenda argument; the store
	 * codes differ per pass, for example quantidade 3 gives codLoja0, codLoja1 and codLoja2. A
	 * failed insert is printed and the loop continues; any outer failure ends the JVM with status
	 * 0.
	 */
	public void incluiVenda(int quantidade, Data data)
	{
		String processo = "0001";
		Random random = new Random();
		try
		{
			Usuario mane = new Usuario("Mane","1", "1");
			bancoTr.beginTransaction(7);
			for(int i = 0; i < quantidade; i++)
			{
				Transacao t = new TransacaoVenda(quantidade,processo,data,mane.getChave(), "codLoja" + i);
									

				try
				{
					System.out.println("TesteTransacoes: antes do inclui()");
				
					transacoes.inclui(t);
					System.out.println("Inclusao OK!");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			bancoTr.commitTransaction();
		}catch(Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	/**
	 * One transaction per pass, with the same arguments each time; an exception that escapes the
	 * loop terminates the JVM with status 0.
	 */
	public void incluiVenda(int indice, String processo, Data data)
	{
		try
		{
			Random random = new Random();

			Usuario mane = new Usuario("Mane","1","1");
			for(int i = 0; i < iteracoes; i++)
			{
				bancoTr.beginTransaction(7);
				Transacao t = new TransacaoVenda(indice,processo,data,mane.getChave(), "codLoja");		

				try
				{
					System.out.println("TesteTransacoes: antes do inclui()");
					transacoes.inclui(t);
					bancoTr.commitTransaction();			
					System.out.println("Inclusao OK!");
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}			
		}catch(Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Prints the stack trace before rolling back, unlike most helpers, which log through CSIDebug.
	 */
	public void limpa()
	{
		try
		{
			bancoTr.beginTransaction(7);
			transacoes.limpa();
			bancoTr.commitTransaction();			
			System.out.println("LIMPA OK!");
		}catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
		}
	}
	
	public void limpaBackup()
	{
		try
		{
			CSIDebug.println("limpaBackup()");
			bancoTr.beginTransaction(7);
			transacoes.limpaBackup();
			bancoTr.commitTransaction();
			CSIDebug.println("limpaBackup OK");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}

	/**
	 * Creates bancoTr first and then CADTransacoes on top of it; if that fails the error is only
	 * logged and the calls below run with null fields.
	 */
	public void run()
	{
		try
		{
			this.bancoTr = new CADBancoTransacoes();
			this.transacoes = new CADTransacoes(bancoTr);
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}

		Data data1 = null;
		try
		{
			data1 = new Data(10,2,2000);
			Data data2 = new Data(13,2,2000);
			Data data3 = new Data(15,2,2000);

			// Clears the data, decrements the identifier, reads it iteracoes times, clears again
			// and reads again, then System.exit(1) ends the JVM. The exit(0) below is reached only
			// if something in this block throws.
			limpa();
			decrementaIdentificador();
			getIdentificador();
			limpa();
			getIdentificador();

			System.exit(1);
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}

		System.exit(0);
	}
	
/**
 * Alternative entry point that exits at once with status 0 if the data-access objects cannot be
 * created.
 */
public void run2()
{
	try
	{
		this.bancoTr = new CADBancoTransacoes();
		this.transacoes = new CADTransacoes(bancoTr);
	}catch(Exception e)
	{
		System.exit(0);
	}

	Data data = null;
	try
	{
		// Only data, carrying hour h1, is used later; if any Data or Hora constructor throws, data
		// may still be null when the Transacao is built.
		data = new Data(1,1,1989);
		Hora h1 = new Hora(12,12,12);
		Hora h2 = new Hora(3,3,3);
		
		data.setHora(h1);
		Data data2 = new Data(2,2,1999);
		Data data3 = new Data(2,2,1999,h1);
		Data data4 = new Data(2,2,1999,h2);
		
		Data data5 = new Data(3,3,2001);
		Data data6 = new Data(3,3,1999,h1);
		Data data7 = new Data(3,3,1999,h2);
	}catch(Exception e)
	{
		CSIDebug.println("TesteTransacoes: erro na formacao da data");
		CSIDebug.println(e);
	}

	long t1 = System.currentTimeMillis();
	try
	{
		Transacao trans3 = new Transacao(10, "0001", data, "9999");
		trans3.setStatus("excluida");
		CSIDebug.println(" ------ atualiza-----");
		// substitui returns null when it fails, and then tr.getStatus throws a
		// NullPointerException that the catch below logs.
		Transacao tr = substitui(trans3);
		CSIDebug.println(" ---- Antiga transacao: " + tr.getStatus());
	}catch(Exception e)
	{
		CSIDebug.println(e);
	}

	long t2 = System.currentTimeMillis();
	// Integer division keeps only whole seconds, so 1999 ms prints as 1.
	CSIDebug.println("Tempo decorrido inclusao: " + (t2 - t1)/1000);
	

	System.exit(0);
}

	/**
	 * Returns whatever transacoes.substitui returns, or null if any step throws; on failure it
	 * rolls back and logs.
	 */
	public Transacao substitui(Transacao trans)
	{
		Transacao tran = null;
		try
		{
			bancoTr.beginTransaction(7);
			System.out.println("TesteTransacoes: antes da atualizacao()");

			tran = transacoes.substitui(trans);

			bancoTr.commitTransaction();			
			System.out.println("atualizacao OK!");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
			return tran;

	}
	
	/**
	 * Scripted scenario: query and fetch before and after insertion, back up, clear the backup,
	 * delete from the main and backup stores, update the status, then read identifiers twice. Each
	 * helper swallows its own exceptions, so the sequence always runs to the end even when a step
	 * fails.
	 */
	public void testeBasicoCadastro()
	{
		try
		{
			Data data1 = new Data(1,1, 1990);
			Data data2 = new Data(2,2, 1992);
			String loja = "9999";
			
			// Runs before anything is inserted, so this and the following busca show how the layer
			// answers for an absent key.
			consulta(1, "a1", data1, loja);
			
			busca(1, "a1", data1, loja);

			inclui(1, "a1", data1, "processada");

			busca(1, "a1", data1, loja);
		
			consulta(1, "a1", data1, loja);
			
			inclui(2, "a2", data2, "processada");
			
			consultaBackup(1, "a1", data1, loja);
			
			backup(1, "a1", data1, loja);
			
			consultaBackup(1, "a1", data1, loja);
			
			consulta(3, "a3", data2, loja);
			
			busca(3, "a3", data2, loja);
			
			// After clearing the backup, the next consultaBackup shows whether entry 1 backed up
			// earlier still exists.
			limpaBackup();
			
			consultaBackup(1, "a1", data1, loja);
			
			backup(2, "a2", data2, loja);
			
			consultaBackup(2, "a2", data2, loja);
			
			consultaBackup(1, "a1", data1, loja);
			
			busca(1, "a1", data1, loja);
			
			busca(2, "a2", data2, loja);
			
			exclui(2, "a2", data2, loja);
			
			consulta(2, "a2", data2, loja);
			
			consultaBackup(2, "a2", data2, loja);
			
			excluiBackup(2, "a2", data2, loja);
			
			consultaBackup(2, "a2", data2, loja);
			
			busca(1, "a1", data1, loja);
			
			busca(2, "a2", data2, loja);
			
			backup(1, "a1", data1, loja);
			
			atualiza(1, "a1", data1, loja, "cancelada");
			
			busca(1, "a1", data1, loja);
			
			busca(2, "a2", data2, loja);
			
			getIdentificador();
			
			getIdentificador();
		} catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Inserts the same key (1, "a1", data1) three times and key 3 four times, mixing "processada"
	 * and "cancelada" statuses, then lists the unprocessed transactions.
	 */
	public void testeExtraCadastro()
	{
		try
		{
			Data data1 = new Data(1,1, 1990);
			Data data2 = new Data(2,2, 1992);
			
			inclui(1, "a1", data1, "processada");
			inclui(1, "a1", data1, "processada");
			inclui(1, "a1", data1, "processada");
			inclui(2, "a1", data1, "processada");
			inclui(3, "a1", data1, "cancelada");
			inclui(3, "a1", data1, "cancelada");
			inclui(3, "a1", data1, "cancelada");
			inclui(3, "a1", data1, "cancelada");
			inclui(4, "a1", data1, "cancelada");
			
			buscaNaoProcessadas();
			
		} catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Inserts key 1 three times and key 2 once, then replaces keys 2 and 1 with status
	 * "cancelada".
	 */
	public void testeSubstitui()
	{
		try
		{
			Data data1 = new Data(1,1, 1990);
			Data data2 = new Data(2,2, 1992);
			String loja = "9999";
			
			inclui(1, "a1", data1, "processada");
			inclui(1, "a1", data1, "processada");
			inclui(1, "a1", data1, "processada");
			inclui(2, "a1", data1, "processada");
			
			substitui(2, "a1", data1, loja, "cancelada");
			substitui(1, "a1", data1, loja, "cancelada");
			
		} catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Reads the transaction in one read transaction, changes its status in memory, and writes it
	 * back in a second write transaction. A failure is logged without any rollback attempt.
	 */
	public void atualiza(int numero, String numComp, Data data, String loja, String status)
	{
		try
		{
			CSIDebug.println("atualiza(" + numero + "," + numComp + "," + data + "," + loja + "," + status + ")");
			bancoTr.beginTransaction(6);
			// ChaveTransacao takes data, component, number and store in that order, which differs
			// from this method's parameter order.
			Transacao tr = transacoes.busca(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();
			tr.setStatus(status);
			bancoTr.beginTransaction(7);
			transacoes.atualiza(tr);
			bancoTr.commitTransaction();
			CSIDebug.println("atualiza OK");
		} catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Copies the row identified by the key into the backup store through transacoes.backup, in its
	 * own write transaction.
	 */
	public void backup(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("backup(" + numero + "," + numComp + "," + data + "," + loja + ")");
			bancoTr.beginTransaction(7);
			transacoes.backup(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();
			CSIDebug.println("backup OK");
		} catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Fetches one transaction by key and dumps it after the commit; if dump throws, for example on
	 * a null result, the catch still calls rollback after the commit.
	 */
	public void busca(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("busca(" + numero + "," + numComp + "," + data + "," + loja+ ")");
			Transacao tr = null;
			bancoTr.beginTransaction(6);
			tr = transacoes.busca(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();
			CSIDebug.println("busca ok");
			dump(tr);			
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * The cast throws ClassCastException if the stored transaction is not a TransacaoVenda; the
	 * exception is logged and no rollback is attempted.
	 */
	public void buscaVenda(int numero, String numComp, Data data, String loja)
	{
		try
		{
			bancoTr.beginTransaction(6);
			CSIDebug.println("TesteTransacao: inicio da busca");
			ChaveTransacao chave = new ChaveTransacao(data, numComp, numero, loja);

			TransacaoVenda transacao =  (TransacaoVenda)transacoes.busca(chave);
		
			CSIDebug.println("Transacao num=" + transacao + " data=" + transacao.getData() + " loja =" + transacao.getCodigoLoja());
			bancoTr.commitTransaction();			
		}catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Prints only the boolean returned by consulta for the key, not the transaction itself.
	 */
	public void consulta(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("consulta(" + numero + "," + numComp + "," + data + "," + loja + ")");
			boolean res = false;
			bancoTr.beginTransaction(6);
			res = transacoes.consulta(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();	
			CSIDebug.println("consulta =" + res);
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Like consulta, but asks the backup store.
	 */
	public void consultaBackup(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("consultaBackup(" + numero + "," + numComp + "," + data + "," + loja + ")");
			boolean res = false;
			bancoTr.beginTransaction(6);
			res = transacoes.consultaBackup(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();	
			CSIDebug.println("consultaBackup =" + res);
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Deletes from the main store only; the backup copy is checked and removed separately by
	 * consultaBackup and excluiBackup.
	 */
	public void exclui(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("exclui(" + numero + "," + numComp + "," + data + "," + loja + ")");
			bancoTr.beginTransaction(7);
			transacoes.exclui(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();	
			CSIDebug.println("exclui OK");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	public void excluiBackup(int numero, String numComp, Data data, String loja)
	{
		try
		{
			CSIDebug.println("excluiBackup(" + numero + "," + numComp + "," + data + "," + loja + ")");
			bancoTr.beginTransaction(7);
			transacoes.excluiBackup(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();	
			CSIDebug.println("excluiBackup OK");
		}catch(Exception e)
		{
			try
			{
				bancoTr.rollbackTransaction();
			}catch(Exception e1){}
			CSIDebug.println(e);
		}	
	}
	
	/**
	 * Same read-modify-write pattern as atualiza, but writes with transacoes.substitui and ignores
	 * what it returns.
	 */
	public void substitui(int numero, String numComp, Data data, String loja, String status)
	{
		try
		{
			CSIDebug.println("substitui(" + numero + "," + numComp + "," + data + "," + loja + "," + status + ")");
			bancoTr.beginTransaction(6);
			Transacao tr = transacoes.busca(new ChaveTransacao(data, numComp, numero, loja));
			bancoTr.commitTransaction();
			tr.setStatus(status);
			bancoTr.beginTransaction(7);
			transacoes.substitui(tr);
			bancoTr.commitTransaction();
			CSIDebug.println("substitui OK");
		} catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}

}
