/*
 * Fills the closing log from the closing transactions stored per store. copyTransactionsToDatabase
 * reads every store code, then reads each store's type 66 transactions in a short read transaction
 * and gathers them in one list. A store whose read fails is rolled back and left out. All gathered
 * transactions then pass through convert and are written to the closing log in a single
 * transaction, so a failure there leaves none of them written. main runs this once and exits.
 */
package com.fensaro.batch;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class UpdateTransacoesFechamento
{
	private ConcentradorCadastrosP2K concentrador;
	
	public UpdateTransacoesFechamento()
	{
		concentrador = new ConcentradorCadastrosP2K();
	}
	
	/**
	 * Maps a closing transaction to a log entry keyed by its date and store code; the casts
	 * require the object to also be a Transacao and a TransRotinasOperacionais.
	 */
	private TransLogFechamento convert(TransFechamentoDia transacao) throws Exception
	{
		System.out.println("Convertendo Transacacao [" + ((Transacao)transacao).getChaveString() + "]");

		String loja = ((Transacao)transacao).getCodigoLoja();
		Data data = ((Transacao)transacao).getData();
		String status = ((TransRotinasOperacionais)transacao).getStatusExecucao();
		
		// For example, status "sucesso" gives "Fechado", "insucesso" gives "Problema", and any
		// other text gives "Aberto".
		if (status.equals("sucesso"))
			status = "Fechado";
		else if (status.equals("insucesso"))
			status = "Problema";
		else
			status = "Aberto";
		
		TransLogFechamento transLog = new TransLogFechamento(data, loja);
		
		transLog.setStatusFechamento(status);
		
		return transLog;
	}
	
	private void copyTransactionsToDatabase() throws Exception
	{
		CADBancoLojas bdLojas = concentrador.getCadastroBancoLojas();
		CadastroLoja cadLoja = concentrador.getCadastroLoja();
		
		LinkedList transactionList = new LinkedList();
		String[] lojas = null;
		
		try
		{
			bdLojas.beginTransaction(6);
	
			Collection col = cadLoja.busca();
			
			bdLojas.commitTransaction();
			
			// The array is sized from the collection, so each store code fills one slot in
			// iteration order.
			lojas = new String[col.size()];
			
			Iterator it = col.iterator();
			
			int counter = 0;
			
			while (it.hasNext())
			{
				Loja loja = (Loja) it.next();
				
				lojas[counter++] = loja.getCodigo();
			}
		}
		catch (Exception e)
		{
			// A failure reading the store list aborts the whole run, since no later step can go
			// ahead without the codes.
			try
			{
				bdLojas.rollbackTransaction();
			}
			catch (Exception x) {e.printStackTrace();}
			
			throw e;
		}
		
		CADBancoLogFechamento bdDest = concentrador.getCadastroBancoLogFechamento();
		CadastroLogFechamento cadLog = concentrador.getCadastroLogFechamento();
			
		for (int i = 0; i < lojas.length; i++)
		{
			System.out.println("Buscando Transacoes da loja[" + lojas[i] + "]");
			
			CADBancoTransacoes bdSource = concentrador.getCadastroBancoTransacoesPorLoja(lojas[i]);
			TLog cadTrans = concentrador.getCadastroTransacoesPorLoja(lojas[i]);
			
			try
			{
				bdSource.beginTransaction(6);
	
				// The fixed bounds around the years 1900 and 3000 let the date filter take
				// practically every stored transaction of the store.
				Collection tCol = cadTrans.buscaTransacoesPorLojaTipoEntreDatas(lojas[i],66, new Data(1,1,1900), new Data(1,1,3000));
				
				bdSource.commitTransaction();
				
				System.out.println("Numero de transacoes de fechamento na loja[" + lojas[i] + "]=" + tCol.size());
				
				Iterator ite = tCol.iterator();
				
				while (ite.hasNext())
				{
					transactionList.add(ite.next());
				}
			}
			catch (Exception e)
			{
				// Errors here are not rethrown: the store contributes no transactions and the loop
				// moves on to the next store.
				try
				{
					bdSource.rollbackTransaction();
				}
				catch (Exception x) {e.printStackTrace();}
			}
		}
		
		try
		{
			// Writing begins only after every store has been read, so one transaction covers all
			// inserts.
			bdDest.beginTransaction(7);
			
			System.out.println("Escrevendo Transacoes=" + transactionList.size());
			
			for (int i = 0; i < transactionList.size(); i++)
			{
				// Each list element is cast to TransFechamentoDia, so every result of the type 66
				// search must be one.
				cadLog.inclui(convert((TransFechamentoDia) transactionList.get(i)));
			}
			
			bdDest.commitTransaction();
		}
		catch (Exception e)
		{
			try
			{
				bdDest.rollbackTransaction();
			}
			catch (Exception x) {e.printStackTrace();}
			
			throw e;
		}
	}
	
	public static void main(String[] args)
	{
		System.out.println("Conversor de base de transacao v1.0");

		try
		{
			UpdateTransacoesFechamento u = new UpdateTransacoesFechamento();
			u.copyTransactionsToDatabase();
			
			System.out.println("Processo realizado com sucesso!");
		}
		catch (Exception e)
		{
			System.out.println("Ocorreu erro durante a excucao do processo");
			e.printStackTrace();
		}
		
		// The exit status is 0 on both success and failure.
		System.exit(0);
	}
}
