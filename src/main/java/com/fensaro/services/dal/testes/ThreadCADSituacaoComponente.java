/*
 * Runs a test of the component-situation store on its own thread. run opens a CADBancoResumo,
 * wraps it in a CADSituacaoComponente, then issues a fixed series of queries and ends the process.
 * The query, insert, update and delete methods all use those two shared fields, so they depend on
 * run having set them. Each one brackets its store calls with beginTransaction and
 * commitTransaction on banco, and the query methods print their results through mostra. Failures
 * from the store operations are caught and logged inside each method rather than thrown to the
 * caller.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.resumo.CADSituacaoComponente;
import com.fensaro.util.CSIDebug;
import com.odi.util.OSVector;

import java.util.Collection;
import java.util.Iterator;

public class ThreadCADSituacaoComponente extends Thread
{
	int iteracoes = 1;
	/**
	 * Both fields stay null until run assigns them; an operation called earlier fails at its first
	 * use of them and ends in its own catch block.
	 */
	CADSituacaoComponente situacaoComponente = null;
	CADBancoResumo banco = null;
	private static int contador = 0;
	
	public ThreadCADSituacaoComponente ()
	{
	}
	
	  public ThreadCADSituacaoComponente(int it)
	{
		iteracoes = it;	
	}
	
	
		
	/*
	 * atualiza uma situacao de teste
	 */
	public void atualiza(String codComp, String cod, Data data, String novaSituacao)
	{ 
		try
		{
			// The record is fetched in one transaction, begun with 6 like the read-only queries,
			// then written back in a second transaction begun with 7.
			banco.beginTransaction(6);
			
			SituacaoComponente sit = situacaoComponente.busca(new ChaveSituacaoComponente(codComp, cod, data));
							
			banco.commitTransaction();
			
			// The change is made while no transaction is open; the second transaction then passes
			// this same object to atualiza.
			sit.setSituacao(novaSituacao);
			
			CSIDebug.println("ThreadCADSituacaoComponente::begin");
			
			banco.beginTransaction(7);
		
			CSIDebug.println("ThreadCADSituacaoComponente::atualiza");
				
			situacaoComponente.atualiza(sit);
			
			CSIDebug.println("ThreadCADSituacaoComponente::commit");
				
			banco.commitTransaction();
		
			CSIDebug.println("ThreadCADSituacaoComponente::ok");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Does the same fetch, change and write as atualiza, but all inside one transaction begun with
	 * 7.
	 */
	public void atualiza_direto(String codComp, String cod, Data data, String novaSituacao)
	{ 
		try
		{
			banco.beginTransaction(7);
			
			SituacaoComponente sit = situacaoComponente.busca(new ChaveSituacaoComponente(codComp, cod, data));
							
			sit.setSituacao(novaSituacao);
			
			situacaoComponente.atualiza(sit);
			
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
		
	/*
	 * atualiza varias situacoes de teste
	 */
	public void atualizaVarios(String codComp, String []cods, Data []datas, String []novasSituacoes)
	{ 
		try
		{
			// v holds the fetched objects in the same order as cods, so the second loop can pair
			// elementAt(i) with novasSituacoes[i]. datas and novasSituacoes must be at least as
			// long as cods; a shorter array raises an index exception that lands in the catch.
			OSVector v = new OSVector();
			
			banco.beginTransaction(6);
			
			for (int i = 0; i < cods.length; i++)
			{
				SituacaoComponente sit = situacaoComponente.busca(new ChaveSituacaoComponente(codComp, cods[i], datas[i]));
				
				v.add(sit);
			}
								
			banco.commitTransaction();
		
			for (int i = 0; i < cods.length; i++)
			{
				SituacaoComponente sit = (SituacaoComponente) v.elementAt(i);
				
				sit.setSituacao(novasSituacoes[i]);
			}
			
			banco.beginTransaction(7);
		
			// Every changed object is written with one atualiza call on the whole collection,
			// inside a single transaction.
			situacaoComponente.atualiza(v);
				
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	/*
	 * atualiza varias situacoes de teste
	 */
	public void atualizaVariosDireto(String codComp, String []cods, Data []datas, String []novasSituacoes)
	{ 
		try
		{
			OSVector v = new OSVector();
			
			// Unlike atualizaVarios, the lookups, the changes and the batch write all share this
			// one transaction.
			banco.beginTransaction(7);
			
			for (int i = 0; i < cods.length; i++)
			{
				SituacaoComponente sit = situacaoComponente.busca(new ChaveSituacaoComponente(codComp, cods[i], datas[i]));
				
				v.add(sit);
			}
												
			for (int i = 0; i < cods.length; i++)
			{
				SituacaoComponente sit = (SituacaoComponente) v.elementAt(i);
				
				sit.setSituacao(novasSituacoes[i]);
			}
			
			situacaoComponente.atualiza(v);
			
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}
	/*
	 * atualiza varias situacoes de teste
	 */
	public void atualizaVariosDireto2(String codComp, String []cods, Data []datas, String []novasSituacoes)
	{ 
		try
		{
			OSVector v = new OSVector();
			
			// Gives the same result as atualizaVariosDireto, but each object gets its new
			// situation as soon as it is fetched, so one loop does both steps.
			banco.beginTransaction(7);
			
			for (int i = 0; i < cods.length; i++)
			{
				SituacaoComponente sit = situacaoComponente.busca(new ChaveSituacaoComponente(codComp, cods[i], datas[i]));
								
				sit.setSituacao(novasSituacoes[i]);
				
				v.add(sit);
			}
											
			
			situacaoComponente.atualiza(v);
			
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}		
		
	public void busca()
	{ 
		try
		{
			// The collection is printed only after the commit. On failure a rollback is attempted,
			// any error from the rollback itself is ignored, and the original exception is logged.
			// The other busca overloads, consulta, exclui and inclui follow the same pattern.
			banco.beginTransaction(6);
			
			Collection colecao = situacaoComponente.busca();
			
			banco.commitTransaction();
	
			CSIDebug.println("Resultado busca()");
	
			mostra(colecao);
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	public void busca(String codLoja, Data data)
	{ 
		try
		{
			banco.beginTransaction(6);

			Collection colecao = situacaoComponente.buscaPorData(codLoja, data);			
		
			banco.commitTransaction();
	
			CSIDebug.println("Resultado busca(" + codLoja + ","+data+")");
	
			mostra(colecao);
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	public void busca(String codComp, Data data, String situacao)
	{ 
		try
		{
			banco.beginTransaction(6);

			Collection colecao = situacaoComponente.buscaPorDataSituacao(codComp, data, situacao);
			
			banco.commitTransaction();
	
			CSIDebug.println("Resultado busca(" + codComp + ","+data+","+ situacao +")");
	
			mostra(colecao);
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	public void busca(String codComp, String situacao)
	{ 
		try
		{
			banco.beginTransaction(6);
		
			Collection colecao = situacaoComponente.buscaPorSituacao(codComp, situacao);			
			
			banco.commitTransaction();
	
			CSIDebug.println("Resultado busca(situacao)");
	
			mostra(colecao);
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	public void consulta(String codComp, String cod, Data data)
	{ 
		try
		{
			boolean ret;
			
			banco.beginTransaction(6);

			// consulta yields only a boolean for the key, and that boolean is printed as is.
			ret = situacaoComponente.consulta(new ChaveSituacaoComponente(codComp, cod, data));
			
			banco.commitTransaction();
	
			CSIDebug.println("Resultado consulta(chave)=" + ret);
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	
	/*
	 * exclui uma situacao de teste
	 */

	public void exclui(String codComp, String cod, Data data)
	{ 
		try
		{
			banco.beginTransaction(7);
			
			situacaoComponente.exclui(new ChaveSituacaoComponente(codComp, cod, data));
				
			banco.commitTransaction();
		
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e);
		}
	}
	public void inclui(String codComp, String cod, String tipo, Data data, String sit)
	{
		try
		{
			banco.beginTransaction(7);

			// The new object gets its situation before inclui, so it is stored with that situation
			// in the same transaction.
			SituacaoComponente situacao = new SituacaoComponente(codComp, cod, tipo, data);
			System.out.println("incluindo situacao compomente("+codComp+","+cod+","+tipo+","+data+")");
			situacao.setSituacao(sit);
			
			situacaoComponente.inclui(situacao);
			
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println(e );
		}
			
	}
	
		
	public void mostra (SituacaoComponente situacao)
	{
		System.out.println("Situacao "+situacao+" codComponente= "+situacao.getCodigoComponente()+" tipo="+situacao.getTipoComponente()+" data="+situacao.getData()+" situacao="+situacao.getSituacao());
	}
	
	public void mostra(Collection colecao)
	{
		Iterator i = colecao.iterator();
		
		// The outer check separates the empty case, which prints a notice instead of rows.
		if(i.hasNext())
		{
			while(i.hasNext())
			{
				SituacaoComponente situacao = (SituacaoComponente)i.next();
				mostra(situacao);				                                                           
			}	
		}
		else
		{
			CSIDebug.println("Não existem elementos");
		}
	}
	
	public void run()
	{
		
		try
		{
			// If either constructor throws, only a message is printed, and run still goes on to
			// the queries.
			banco = new CADBancoResumo();
		
			situacaoComponente = new CADSituacaoComponente(banco);
		}
		catch (Exception ex)
		{
			System.out.println ("VAROU RESUMOS!");
		}
		try 
		{
			busca();
		
			System.out.println("vai buscar ...");
			
			busca("cod7", new Data (1,1,1999), "INTERVENCAO_TECNICA");
			// Repeats the previous query with identical arguments.
			busca("cod7", new Data (1,1,1999), "INTERVENCAO_TECNICA");
			busca("cod5", new Data (1,1,1999), "INTERVENCAO_TECNICA");
			busca("cod7", new Data (1,1,1999), "VENDA");
		
			busca("cod11", new Data (1,1,1999), "VENDA");
			busca("cod11", new Data (1,3,1999), "VENDA");
			// Ends the whole JVM with status 1, not just this thread, once the queries have run.
			System.exit(1);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
}
