/*
 * Checks each day's Fx totals for one store against the consistency summaries and, where they
 * disagree, against the stored transactions, then records closing restrictions. processa first
 * runs checkTransacoesResConsistencia with the flag false, so each res* mismatch only adds the Fx
 * number to an fx* set. If any set is non-empty, checkTransacoesBD loads transactions and the bd*
 * checks queue the matching ones in transAProcessar. When that map is non-empty, the day may be
 * reprocessed and the summaries are checked again with the flag true, turning mismatches into
 * restrictions. processa must set loja and data before the other methods run.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalEntradaOperador;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.consultas.TotalSangriaRessuprimento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class ChecaTransacoesFx
{
	/**
	 * Gives access to the per-store summary and transaction registries and their database handles.
	 * It is set only by the constructor and used by every load and write.
	 */
	private ConcentradorCadastrosP2K conc;
	
	/**
	 * Store code set by processa. It keys every registry lookup and is stored in each
	 * RestricaoFechamento built here.
	 */
	private String loja;
	
	/**
	 * Closing date set by processa. It bounds every transaction and summary query and goes into
	 * each restriction.
	 */
	private Data data;
	
	/**
	 * Restrictions gathered only while jaVerificouBD is true. A restriction that already exists
	 * raises ExcecaoObjetoJaExistente, which is ignored. processa writes the set to the
	 * day-closing transaction when it is non-empty.
	 */
	private ConjuntoRestricoesFechamento conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
	
	/**
	 * One ResumoConsistencia per component, replaced on each call to inicializaResConsistencia. It
	 * is read by index in both loops of checkTransacoesResConsistencia.
	 */
	private List conjResConsistencia;
	
	/**
	 * Transaction collections filled by inicializaVariaveisBD, each from its own type code.
	 * conjTransVenda keeps its earlier value, null on a first load, when its lookup finds nothing.
	 */
	private Collection conjTransFx;
	
	private Collection conjTransFz;
	
	private Collection conjTransVenda;
	
	private Collection conjTransEntOp;
	
	private Collection conjTransSangriaRessuprimento;
	
	/**
	 * Fx numbers, as strings, whose time check failed during the first pass. The fundo troco,
	 * sangria and clientes sets below follow the same rule for their own checks. A non-empty set
	 * makes processa run checkTransacoesBD, and the first non-empty set picks the reprocessing
	 * reason.
	 */
	private ConjuntoString fxHora = new ConjuntoString();
	
	private ConjuntoString fxTotalClientes = new ConjuntoString();
	
	private ConjuntoString fxFundotroco = new ConjuntoString();
	
	private ConjuntoString fxSangrias = new ConjuntoString();
	
	private ConjuntoString fxRecebimentos = new ConjuntoString();
	
	/**
	 * Transactions to reprocess, keyed by getChave. A second put with the same key replaces the
	 * entry, so one transaction queued by several bd* checks is held once. processa reprocesses
	 * only when the map is non-empty.
	 */
	private CSIHashMap transAProcessar = new CSIHashMap();;	



	/**
	 * Handles an Fx transaction whose time was flagged. It finds the Fz transaction for the same
	 * PDV in conjTransFz and, when the Fx time is strictly after the Fz time, queues both. Equal
	 * times queue nothing. conjTransFz must already be loaded by inicializaVariaveisBD.
	 */
	private void bdCheckHoraTransFx(TransSaidaOperador transFx) throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckHoraTransFx -> Início \n\n");
		Iterator conjFz = conjTransFz.iterator();
		try
		{
			// buscaTransFZ signals that no Fz exists for this PDV by throwing
			// ExcecaoObjetoInexistente. The catch below turns that into a FEC26 ExcecaoNaoLocal
			// naming the PDV.
			TransFechamentoZ transFz = FechamentoDia.buscaTransFZ(conjFz,transFx.getNumeroPDV());
			if (transFx.getData().getHora().depois(transFz.getData().getHora()))
			{
				transAProcessar.put(transFx.getChave(),transFx);
				transAProcessar.put(transFz.getChave(),transFz);
			 }
		
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"FEC26","",new StringBuffer("Não foi possível encontrar a transação de fechamento Z referente ao componente: ").append(transFx.getNumeroPDV()).toString());
		}
		CSIDebug.println("\n\n CheckTransacoesFx -> bdCheckHoraTransFx -> Fim \n\n");
        
	}

	/**
	 * Counts the sale transactions of the same operator whose time falls strictly between the
	 * operator entry and this Fx. If the count equals the Fx getTotalClientes, the Fx is queued.
	 * For example, with entry 08:00, Fx 12:00 and sales at 08:00, 09:30, 11:59 and 12:00, only the
	 * two middle sales count. When no sales are loaded, or no entry transaction is found, it
	 * returns without queuing anything.
	 */
	private void bdCheckTotalClientesFx(TransSaidaOperador transSaidaOperador) throws ExcecaoNaoLocal
	{
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckTotalClientesFx -> Início \n\n");
        if (conjTransVenda != null)
        {
        	Iterator conjTV = conjTransVenda.iterator();
        	CSIDebug.println("ChecaTransacoesFx -> bdCheckTotalClientesFx -> 1");
        	ArrayList tvAProcessar = new ArrayList();
                 
        	TransEntradaOperador transEntradaOp = null;
            try
            {
                // A missing entry transaction leaves no lower time bound, so the check is dropped
                // quietly instead of failing the closing.
                transEntradaOp = FechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transSaidaOperador);
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
                return;
            }
        	int quantTV = 0;
        	CSIDebug.println("ChecaTransacoesFx -> bdCheckTotalClientesFx -> Calcula a quantidade de transações de Venda referentes ao período do operador de Fx");
        	while (conjTV.hasNext())
        	{
            	TransacaoVenda tv = (TransacaoVenda)conjTV.next();
            	// Operator keys are compared through toString, so two key objects with the same
            	// text count as the same operator.
            	if (((TransacaoComOperador)tv).getChaveOperador().toString().equals(transSaidaOperador.getChaveOperador().toString()))
            	{
	              	if (((Transacao)tv).getData().getHora().depois(((Transacao)transEntradaOp).getData().getHora()))
                  	{
                  		if (tv.getData().getHora().antes(transSaidaOperador.getData().getHora()))
                  		{
	                  		quantTV++;
        	    		}
        	    	}
            	}
	    	}
        	
	    	CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> bdCheckTotalClientesFx -> Quantidade: ").append(quantTV).toString());
	    	CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> bdCheckTotalClientesFx -> Quantidadede em FX: ").append(transSaidaOperador.getTotalClientes()).toString());
	    	
	    	// This is an exact int match. An Fx that reports one client more or fewer than the
	    	// counted sales is not queued.
	    	if ((transSaidaOperador.getTotalClientes() == quantTV))
	    	{
	        	CSIDebug.println("ChecaTransacoesFx -> bdCheckTotalClientesFx -> Acrescenta as transações que devem ser reprocessadas");
	    		transAProcessar.put(transSaidaOperador.getChave(),transSaidaOperador);
	    		TransacaoVenda tv = null;
	        	for (int i = 0; i < tvAProcessar.size(); i++)
	        	{
	            	tv = (TransacaoVenda)tvAProcessar.get(i);
	            	transAProcessar.put(tv.getChave(),tv);
	        	}
	    	}
        }
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckTotalClientesFx -> Fim \n\n");
        
	}

	/**
	 * Compares the Fx fundo troco in the summary with the entry total's fundo troco plus the
	 * resupply total from buscaTotalRess. For example, entry fundo 100.00 plus resupplies of 50.00
	 * expects 150.00, and any other Fx value is a mismatch. It returns the entry hour, which the
	 * sangria and clientes checks use as their lower time bound.
	 */
	private Hora resCheckFundoTrocoFx(ResumoConsistencia resConsistencia, TotalFx totalFx, boolean jaVerificouBD) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckFundoTrocoFx -> Início \n\n");

    	TotalEntradaOperador totalEntOperador = null;
    	try
    	{
    		// A missing entry total is always rethrown after the catch.
    		// checkTransacoesResConsistencia catches it and flags the fundo troco, clientes and
    		// sangria sets for this Fx.
    		totalEntOperador = resConsistencia.buscaTotalEntOp(totalFx);
    	}
        catch (ExcecaoObjetoInexistente e)
        {
				if (jaVerificouBD)
	 			{
	 				try
					{
						RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"NAO_EXISTE_TRANS_ENTRADA_OPERADOR");
						// Builds the problem text from the component and Fx number. For example,
						// component 003 with Fx number 7 gives "[ 003 ] - 7.".
						String problema = new StringBuffer("[ ").append(totalFx.getNumeroComponente()).append(" ] - ").append(totalFx.getNumero()).append(".").toString();
						restricoes.incluiProblemaRestricoes(problema);
						conjRestricoesFechamento.inclui(restricoes);
					}
					catch (ExcecaoObjetoJaExistente jaexiste)
				 	{
				 	}
					catch (ExcecaoStringInvalido isv)
					{
						isv.printStackTrace();
						throw new ExcecaoNaoLocal(isv,"FEC26","","");
					}
					catch (ExcecaoDataInvalida idv)
					{
						idv.printStackTrace();
						throw new ExcecaoNaoLocal(idv,"FEC26","","");
					}
	 			}
				throw e;
        }

        // The resupply total depends on the entry total just found, so it can only be computed
        // after that lookup succeeds.
        CSIBigDecimal totalRessuprido = resConsistencia.buscaTotalRess(totalEntOperador,totalFx);

		CSIBigDecimal fundoTrocoTeorico = totalEntOperador.getFundoTroco().add(totalRessuprido);
     
		// On the first pass a mismatch is only noted in fxFundotroco for the database check. On
		// the second pass it becomes a restriction.
		if (!totalFx.getFxFundoTroco().equals(fundoTrocoTeorico))
		{
        	if (jaVerificouBD)
   			{
   				try
				{
					RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"FUNDO_TROCO_FX_INVALIDO");
					conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente jaexiste)
			 	{
			 	}
				catch (ExcecaoStringInvalido isv)
				{
					isv.printStackTrace();
					throw new ExcecaoNaoLocal(isv,"FEC26","","");
				}
   				catch (ExcecaoDataInvalida idv)
				{
					idv.printStackTrace();
					throw new ExcecaoNaoLocal(idv,"FEC26","","Erro na construção de uma Restrição Fechamento em ChecaTransacoesFx");
				}
   			}
   			else
   			{
   				fxFundotroco.inclui(Integer.toString(totalFx.getNumero()));
   			}
		}
		CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> resCheckFundoTrocoFx -> Retorna a hora da entrada de operador: ").append(totalEntOperador.getHora().horaToString()).toString());
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckFundoTrocoFx -> Fim \n\n");
		return totalEntOperador.getHora();
	}

	/**
	 * Requires the Fx time in the summary to be strictly after the Fz time. Equal times fail, so
	 * an Fx at 18:00 with an Fz at 18:00 is flagged. On the first pass the Fx number goes into
	 * fxHora; on the second pass a restriction is added.
	 */
	private void resCheckHoraTransFx(TotalFx totalFx, TotalFz totalFz, boolean jaVerificouBD) throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckHoraTransFx -> Início \n\n ");
	
		if (!totalFx.getFxHora().depois(totalFz.getFzHora()))
 		{
        	if (jaVerificouBD)
  			{
  				try
				{
					RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z");
					conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente jaexiste)
			 	{
			 	}
				catch (ExcecaoStringInvalido isv)
				{
					isv.printStackTrace();
					throw new ExcecaoNaoLocal(isv,"FEC26","","");
				}
   				catch (ExcecaoDataInvalida idv)
				{
					idv.printStackTrace();
					throw new ExcecaoNaoLocal(idv,"FEC26","","");
				}
   			}
   			else
   			{
                fxHora.inclui(Integer.toString(totalFx.getNumero()));
   			}
		}
        
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckHoraTransFx -> Fim \n\n ");
	}

	/**
	 * Counts the summary sale totals of the same operator with a sale hour strictly between the
	 * entry hour and the Fx hour. It compares that count with getFxTotalClientes. A difference is
	 * noted in fxTotalClientes on the first pass and becomes a restriction on the second.
	 */
	private void resCheckTotalClientesFx(TotalFx totalFx, ConjuntoTotalVenda conjTotalVenda,  Hora horaEntOp, boolean jaVerificouBD) throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckTotalClientesFx -> Início \n\n");
     
		int quantTV = 0;

		
        if (conjTotalVenda == null && conjTotalVenda.tamanho() <= 0)
        {
            try
            {
                ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
            }
            String dataFec =
              new StringBuffer(String.valueOf(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(data.getDia())).append("").toString(),2))).append("/").
                  append(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(data.getMes())).append("").toString(),2)).append("/").
                  append(data.getAno()).toString();
            String[] ss = {dataFec.toString(),loja};
            ExcecaoLocal excecao;
            excecao = new ExcecaoLocal("FEC38");
        	throw new ExcecaoNaoLocal(excecao,"FEC38","","");
        }
		
		// Each TotalVenda counts as one client, so the count equals the number of matching
		// entries, not a sum of their values.
		Enumeration totaisVendas = conjTotalVenda.elementos();
		while (totaisVendas.hasMoreElements())
		{
			TotalVenda totalVenda = (TotalVenda)totaisVendas.nextElement();
			// Operator keys are compared by their text form, as in bdCheckTotalClientesFx.
			if (totalVenda.getChaveOperador().toString().equals(totalFx.getChaveOperador().toString()))
        	{
              	if (totalVenda.getVendaHora().depois(horaEntOp))
              	{
              		if (totalVenda.getVendaHora().antes(totalFx.getFxHora()))
              		{
              			quantTV++;
              		}
              	}
           	}
		}
    	 		
		// For example, an Fx reporting 3 clients with only 2 matching sale totals in the window is
		// a mismatch.
		if (totalFx.getFxTotalClientes() != quantTV)
    	{
        	if (jaVerificouBD)
  			{
  				try
				{
					RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA");
					conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente jaexiste)
			 	{
			 	}
				catch (ExcecaoStringInvalido isv)
				{
					isv.printStackTrace();
					throw new ExcecaoNaoLocal(isv,"FEC26","","");
				}
   				catch (ExcecaoDataInvalida idv)
				{
					idv.printStackTrace();
					throw new ExcecaoNaoLocal(idv,"FEC26","","");
				}
   			}
   			else
   			{
   				fxTotalClientes.inclui(Integer.toString(totalFx.getNumero()));
   			}
    	}
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckTotalClientesFx -> Fim \n\n");
    }
	
	/**
	 * Adds up the summary entries whose type is exactly "Sangria" and whose hour lies strictly
	 * between the entry hour and the Fx hour. It compares that sum with the Fx's own sangria
	 * total. For example, sangrias of 30.00 at 10:00 and 20.00 at 11:00, with entry at 08:00 and
	 * Fx at 12:00, give 50.00, which must match the Fx total.
	 */
	private void resCheckTotalSangriaFx(TotalFx totalFx, ConjuntoTotalSangriaRessuprimento conjSangriaRessup,  Hora horaEntOp, boolean jaVerificouBD) throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckTotalSangriaFx -> Início \n\n");
		CSIBigDecimal totalSangradoFx = totalFx.calculaValorTotalSangrias();
        
        
		CSIBigDecimal totalSangria = CSIBigDecimal.getZero();
		Enumeration totaisSangriasRessup = conjSangriaRessup.elementos();
		
        while (totaisSangriasRessup.hasMoreElements())
		{
			TotalSangriaRessuprimento totalSangriaRessup = (TotalSangriaRessuprimento)totaisSangriasRessup.nextElement();
  			
       
        	// The type test is case-sensitive. Entries of any other type, such as resupplies, are
        	// skipped.
        	if (totalSangriaRessup.getTipo().equals("Sangria"))
        	{
     			if (totalSangriaRessup.getHora().depois(horaEntOp))
              	{
        			if (totalSangriaRessup.getHora().antes(totalFx.getFxHora()))
              		{
	      				totalSangria = totalSangria.add(totalSangriaRessup.calculaValorTotal());
	      			}
              	}
        	}
		}                          
        
		// A mismatch is noted in fxSangrias on the first pass and becomes a restriction on the
		// second.
		if (!totalSangradoFx.equals(totalSangria))
    	{
        	if (jaVerificouBD)
  			{
  				try
				{
					RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"FUNDO_TROCO_FX_INVALIDO");
					conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente jaexiste)
			 	{
			 	}
				catch (ExcecaoStringInvalido isv)
				{
					isv.printStackTrace();
					throw new ExcecaoNaoLocal(isv,"FEC26","","");
				}
   				catch (ExcecaoDataInvalida idv)
				{
					idv.printStackTrace();
					throw new ExcecaoNaoLocal(idv,"FEC26","","");
				}
   			}
   			else
   			{
   				fxSangrias.inclui(Integer.toString(totalFx.getNumero()));
   			}
    	}
		CSIDebug.println("\n\n ChecaTransacoesFx -> resCheckTotalSangriaFx -> Fim \n\n");
	}

	/**
	 * Walks every collection, set and map field that is not null and discards each element. Apart
	 * from the debug line showing conjTransVenda, the shown code changes no state.
	 */
	public void touch() 
	{
		if (conjRestricoesFechamento != null)
		{
			 for (java.util.Enumeration chaves =  conjRestricoesFechamento.chaves(); chaves.hasMoreElements(); ) 
			 {
			 	chaves.nextElement();
			 }
		}
		if (conjResConsistencia != null)
		{
			for (Iterator it = conjResConsistencia.iterator(); it.hasNext(); ) 
			{
				it.next();
			}
		}
		if (conjTransFx != null)
		{
			for (Iterator it = conjTransFx.iterator(); it.hasNext(); ) 
			{
				it.next();
			}
		}
		if (conjTransFz != null)
		{
			for (Iterator it = conjTransFz.iterator(); it.hasNext(); ) 
			{
				it.next();
			}
		}
		CSIDebug.println(new StringBuffer("MicroProcessoCheckTransacoesFx -> touch() -> conjTransVenda 1 :").append(conjTransVenda).toString());
		
		if (conjTransVenda != null)
		{
			for (Iterator it = conjTransVenda.iterator(); it.hasNext(); ) 	
			{
				it.next();
			}
	    }
 		if (conjTransEntOp != null)
		{
			for (Iterator it = conjTransEntOp.iterator(); it.hasNext(); ) 
			{
				it.next();
			}
		}
		if (conjTransSangriaRessuprimento != null)
		{
			for (Iterator it = conjTransSangriaRessuprimento.iterator(); it.hasNext(); ) 
			{
				it.next();
			}
		}
		if (fxHora != null)
		{
			for (Enumeration it = fxHora.elementos(); it.hasMoreElements(); ) 
			{
				it.nextElement();
			}
		}
		if (fxTotalClientes != null)
		{
			for (Enumeration it = fxTotalClientes.elementos(); it.hasMoreElements(); ) 
			{
				it.nextElement();
			}
		}
		if (fxFundotroco != null)
		{
			for (Enumeration it = fxFundotroco.elementos(); it.hasMoreElements(); ) 
			{
				it.nextElement();
			}
		}
		if (fxSangrias != null)
		{
			for (Enumeration it = fxSangrias.elementos(); it.hasMoreElements(); ) 
			{
				it.nextElement();
			}
		}
		if (fxRecebimentos != null)
		{
			 for (Enumeration it = fxRecebimentos.elementos(); it.hasMoreElements(); ) 
			 {
				it.nextElement();
			 }
		}
		if (transAProcessar != null)
		{
			for (Enumeration it = transAProcessar.keys(); it.hasMoreElements(); ) 
			{
				it.nextElement();
			}
		}
	}

	/**
	 * Only stores the registry source. loja, data and the collections stay unset until processa
	 * runs.
	 */
	public ChecaTransacoesFx(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal
	{
		conc = concd;
	}

	/**
	 * Rebuilds the expected fundo troco from the transactions themselves. It takes the entry fundo
	 * and adds the RESSUPRIMENTO transactions between the entry time and the Fx time. When the
	 * result equals the fundo troco in the Fx operator total, it queues the Fx, the entry and each
	 * of those resupplies. If no entry transaction is found, it returns without queuing anything.
	 */
	private void bdCheckFundoTrocoFx(TransSaidaOperador transFx) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> Início \n\n");
		TransEntradaOperador transEntradaOp = null;
		
        try
        {
            transEntradaOp = FechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transFx);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
	 	    return;
        }
        CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transEntradaOp.getChaveString(): ").append(transEntradaOp.getChaveString()).toString());
        CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transEntradaOp.getFundoTroco(): ").append(transEntradaOp.getFundoTroco()).toString());
        
        CSIBigDecimal fundoTrocoEntradaOp = transEntradaOp.getFundoTroco();
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 1 ");
        ArrayList transacoesSangriaRessup = new ArrayList();
 		CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 2 ");
         
        CSIBigDecimal totalRessuprido = CSIBigDecimal.getZero();
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 3 ");
		// Without loaded sangria or resupply transactions the resupply total stays zero and the
		// list stays empty. Then only the entry fundo is compared.
		if (conjTransSangriaRessuprimento != null)
        {
            try
            {
        		CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> conjTransSangriaRessuprimento :").append(conjTransSangriaRessuprimento).toString());
        		CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transEntradaOp.getData().getHora(): ").append(transEntradaOp.getData().getHora()).toString());
        		CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transFx.getData().getHora(): ").append(transFx.getData().getHora()).toString());
 				CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> FechamentoDia.RESSUPRIMENTO: RESSUPRIMENTO");
				transacoesSangriaRessup = FechamentoDia.buscaTransSangriaRessuprimento(conjTransSangriaRessuprimento,transEntradaOp.getData().getHora(),transFx.getData().getHora(),"RESSUPRIMENTO");
				CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 4 ");
				CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transacoesSangriaRessup: ").append(transacoesSangriaRessup).toString());
				totalRessuprido = FechamentoDia.calculaTotalSangriaRessuprimento(transacoesSangriaRessup, "RESSUPRIMENTO"); 
				CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 5 ");
			}
			catch (ExcecaoStringInvalido e)
			{
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e,"FEC26","","Erro na chamada de métodos.");
			}
        }
        
        
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 6 ");
        // For example, an entry fundo of 100.00 plus resupplies of 20.00 and 30.00 gives 150.00.
        // The Fx operator total must hold the same value.
        CSIBigDecimal valorFundoTroco = fundoTrocoEntradaOp.add(totalRessuprido);
        
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 7 ");
        CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transFx.getTotalOperador(): ").append(transFx.getTotalOperador()).toString());
        CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> transFx.getTotalOperador().getFundoTroco(): ").append(transFx.getTotalOperador().getFundoTroco()).toString());
        if (valorFundoTroco.equals(transFx.getTotalOperador().getFundoTroco()))
        {
        	transAProcessar.put(transFx.getChave(),transFx);
            CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 8 ");
        	transAProcessar.put(transEntradaOp.getChave(),transEntradaOp);
            CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 9 ");
            TransacaoSangriaRessuprimento trans = null;
			// The resupplies are queued together with the Fx and entry transactions, so
			// reprocessing sees every transaction used in the sum.
			for (int i = 0; i < transacoesSangriaRessup.size(); i++)
			{
            	trans = (TransacaoSangriaRessuprimento)transacoesSangriaRessup.get(i);
            	transAProcessar.put(trans.getChave(),trans);
			}
        	CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> 10 ");
        }
        CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckFundoTrocoFx -> Fim \n\n");
 	}

	/**
	 * Does the same work as bdCheckFundoTrocoFx for sangrias. It compares the Fx's own sangria
	 * total with the SANGRIA transactions between the entry time and the Fx time. On a match it
	 * queues the Fx, the entry and those sangrias. A missing entry transaction makes it return
	 * quietly.
	 */
	private void bdCheckTotalSangriaFx(TransSaidaOperador transFx) throws ExcecaoNaoLocal
	{
		
		CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckTotalSangriaFx -> Início \n\n");
		CSIBigDecimal valorTotalSangradoFx = CSIBigDecimal.getZero(); 
		
		valorTotalSangradoFx = transFx.calculaValorTotalSangrado();

		TransEntradaOperador transEntradaOp = null;
        try
        {
            transEntradaOp = FechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transFx);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
		    return;
        }
                       

        ArrayList conjTransSangriaRessup = null;
        CSIBigDecimal totalSangriaBD = CSIBigDecimal.getZero(); 

		if (conjTransSangriaRessuprimento != null)
 		{
            try
            {
            	conjTransSangriaRessup = FechamentoDia.buscaTransSangriaRessuprimento(conjTransSangriaRessuprimento,transEntradaOp.getData().getHora(),transFx.getData().getHora(),"SANGRIA");
				totalSangriaBD = FechamentoDia.calculaTotalSangriaRessuprimento(conjTransSangriaRessup, "SANGRIA"); 
			}
			catch (ExcecaoStringInvalido e)
			{
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e,"FEC26","","Erro na chamada de métodos.");
			}
        }
        
  		// When both totals are zero and nothing was loaded, this still counts as a match.
  		if (valorTotalSangradoFx.equals(totalSangriaBD))
        {
        	transAProcessar.put(transFx.getChave(),transFx);
            transAProcessar.put(transEntradaOp.getChave(),transEntradaOp);
            	
            TransacaoSangriaRessuprimento transSangria = null;
	        for (int i = 0; i < conjTransSangriaRessup.size(); i++)
	        {
	        	transSangria = (TransacaoSangriaRessuprimento)conjTransSangriaRessup.get(i);
	        	transAProcessar.put(transSangria.getChave(),transSangria);
	        }
        }
		CSIDebug.println("\n\n ChecaTransacoesFx -> bdCheckTotalSangriaFx -> Fim \n\n");
    }
       
	/**
	 * Loads the day's transactions and then checks, for each Fx transaction, only the areas whose
	 * fx* set contains its PDV number. One Fx can go through all four bd* checks, and each may
	 * queue the same transactions again under the same keys. When no entry transaction exists, it
	 * returns before any check, so transAProcessar stays empty and processa skips reprocessing.
	 */
	private void checkTransacoesBD() throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> checkTransacoesBD -> Início \n\n");
		CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Inicializa as variáveis do Micro Processo que armazenam as transações que serão utilizadas pelos métodos que vema seguir");
		try
		{
			// inicializaVariaveisBD throws ExcecaoObjetoInexistente only when the entry-operator
			// lookup finds nothing. Every other missing type is handled inside it.
			inicializaVariaveisBD();
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
		    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Não existe transação de entrada de operador!");
            return;
		}
        CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Para cada transação de fechamento X...");
        Iterator conjFx = conjTransFx.iterator();
		while (conjFx.hasNext())
		{
			TransSaidaOperador transFx = (TransSaidaOperador)conjFx.next();
			
			// The sets are queried with the PDV number of the transaction, while the res* checks
			// fill them with getNumero of the summary total.
			if (fxHora.consulta(transFx.getNumeroPDV()))
			{
			    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Verifica a hora");
				bdCheckHoraTransFx(transFx);	
			}
			if (fxTotalClientes.consulta(transFx.getNumeroPDV()))
			{
			    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Verifica o total de clientes");
				bdCheckTotalClientesFx(transFx);	
			}
			if (fxFundotroco.consulta(transFx.getNumeroPDV()))
			{
			    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Verifica o fundo de troco");
				bdCheckFundoTrocoFx(transFx);	
			}
			if (fxSangrias.consulta(transFx.getNumeroPDV()))
			{
			    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesBD -> Verifica o total de sangrias");
				bdCheckTotalSangriaFx(transFx);	
			}
		}
		CSIDebug.println("\n\n ChecaTransacoesFx -> checkTransacoesBD -> Fim \n\n");
	}

	/**
	 * Loads the day's consistency summaries inside one summary-database transaction opened with
	 * beginTransaction and closed with commitTransaction. On any failure it tries a rollback, only
	 * printing errors from that rollback. Missing summaries become ExcecaoNaoLocal RES042, and
	 * each CAD exception is rethrown as ExcecaoErroCAD.
	 */
	private void inicializaResConsistencia() throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> inicializaResConsistencia -> Início \n\n");
		
		try
		{
			try
			{
				// The registry is fetched before the transaction begins. A failure here still
				// reaches the rollback attempt in the outer catches.
				CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(loja);
				conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);
				conjResConsistencia = cadResumos.buscaConsistenciaVendas(data,loja,1,true);
				conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
				try
				{
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				}
				catch (Exception erroBD)
				{
					erroBD.printStackTrace();
				}
				throw new ExcecaoNaoLocal(e,"RES042","","");
			}
			CSIDebug.println("ChecaTransacoesFx -> inicializaResConsistencia -> Fim");
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw e;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("\n\n ChecaTransacoesFx -> inicializaResConsistencia -> Fim \n\n");
	}

	/**
	 * Reads the five transaction types the bd* checks use inside a single transaction-database
	 * transaction. When nothing is found, sangria and resupply becomes an empty list and sales
	 * keep their previous value. Missing Fx or Fz rolls back and throws FEC38. A missing entry
	 * transaction commits and rethrows ExcecaoObjetoInexistente, and CAD failures roll back and
	 * become ExcecaoErroCAD.
	 */
	private void inicializaVariaveisBD() throws ExcecaoNaoLocal,ExcecaoObjetoInexistente
	{
		CSIDebug.println("\n\n ChecaTransacoesFx -> inicializaVariaveisBD -> Início \n\n");
		
		try
		{
			TLog logTrans = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			
			try
			{
				// Falling back to an empty list lets the fundo troco and sangria checks compute a
				// total of zero without a null test.
				conjTransSangriaRessuprimento = logTrans.buscaTransacoesPorLojaDataTipo(loja,data,22);	
			}
            catch (ExcecaoObjetoInexistente inexistente)
            {
                conjTransSangriaRessuprimento = new ArrayList();
            }
                CSIDebug.println("ChecaTransacoesFx -> inicializaVariaveisBD -> Busca as Transações de Fx estão em Parâmetros Processo.");
                CSIDebug.println("ChecaTransacoesFx -> inicializaVariaveisBD -> As transações de fechamento X não estão em Parâmetros Processo. Busca do Banco de Dados.");
                // Without any Fx transaction there is nothing to check against, so the load stops
                // with FEC38 after undoing the transaction.
                try
				{
					conjTransFx = logTrans.buscaTransacoesPorLojaDataTipo(loja,data,25);
				}
				catch (ExcecaoObjetoInexistente e)
				{
               		CSIDebug.println("ChecaTransacoesFx -> inicializaVariaveisBD -> Inconsistência! Não foi realizado nenhum fechamento X");
               		e.printStackTrace();
					try
					{
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception erroBD)
					{
						erroBD.printStackTrace();
					}
               		throw new ExcecaoNaoLocal(e,"FEC38","","");
                }
                  	
       		
               	// The Fz transactions are required by bdCheckHoraTransFx, so their absence also
               	// ends the load with FEC38.
               	try
               	{
               		conjTransFz = logTrans.buscaTransacoesPorLojaDataTipo(loja,data,24);
               	}
               	catch (ExcecaoObjetoInexistente e)
               	{
               		e.printStackTrace();
               		try
               		{
               			conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
               		}
               		catch (Exception erroBD)
               		{
               			erroBD.printStackTrace();
               		}
               		try
               		{
               			ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
               		}
               		catch (ExcecaoObjetoInexistente inexistente)
               		{
               		}
               		String dataFec =
               			new StringBuffer(String.valueOf(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(data.getDia())).append("").toString(),2))).append("/").
               			append(StringUtil.completeStringZERO(new StringBuffer(String.valueOf(data.getMes())).append("").toString(),2)).append("/").
               			append(data.getAno()).toString();
               		String[] ss = {dataFec.toString(),loja};
               		throw new ExcecaoNaoLocal(e,"FEC38","","");
               	}

               	CSIDebug.println("ChecaTransacoesFx -> inicializaVariaveisBD -> As transações de Venda não estão em Parâmetros Processo. Busca do Banco de Dados.");
               	// When no sales are found the field is left as it was, and bdCheckTotalClientesFx
               	// then skips its count if it is null.
               	try
               	{
               		conjTransVenda = logTrans.buscaTransacoesPorLojaDataTipo(loja,data,10);
               	}
               	catch (ExcecaoObjetoInexistente inexistente)
               	{
               	}
        	
				try
				{
            		conjTransEntOp = logTrans.buscaTransacoesPorLojaDataTipo(loja,data,20);
				}
				catch (ExcecaoObjetoInexistente e)
				{
					// The transaction is committed before the exception propagates, so
					// checkTransacoesBD can return quietly without an open transaction.
					conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
					throw e;
				}
			CSIDebug.println("ChecaTransacoesFx -> inicializaVariaveisBD -> Fim");
		
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw e;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception erroBD)
			{
				erroBD.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("\n\n ChecaTransacoesFx -> inicializaVariaveisBD -> Fim \n\n");
	}

	/**
	 * Runs the whole check for one store and date, as the overview describes. It does nothing when
	 * the store buffer reports isAllIT. Any ExcecaoNaoLocal, including one from the error-handling
	 * steps, is passed to TratamentoErroFechamentoDia.tratarErro and then rethrown to the caller.
	 */
	public void processa(Data dataFec, String codLojaFec, SessaoComponente sessao) throws ExcecaoNaoLocal
	{
	    CSIDebug.println("\n\n ChecaTransacoesFx -> processa -> Início \n\n");
		data = dataFec;
        loja = codLojaFec;
        
		try
		{	   

	        BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja(); 
	        // The buffer is shared per store through ListaBufferLojas. Its reprocessed flag
	        // therefore stays set for later runs of the same store.
	        bufferFechamento = (BufferDadosFechamentoLoja)ListaBufferLojas.getBufferLoja(codLojaFec);
	   					
	   		CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> processa -> bufferFechamento.isAllIT() : ").append(bufferFechamento.isAllIT()).toString());
	   		if (!bufferFechamento.isAllIT())
	   		{ 
                CSIDebug.println("ChecaTransacoesFx -> processa -> Realiza a verificação dos atributos das Transações de Fechamento X, a partir das informações do Resumo Consistência");
                checkTransacoesResConsistencia(false,codLojaFec);	        
                CSIDebug.println("ChecaTransacoesFx -> processa -> Caso seja necessário (caso tenha sido detectada alguma inconsistencia), realiza a verificação dos atributos a partir das informações armazenadas nas próprias Transações, no BD.");
	            
	            // If the first pass flagged nothing, no database check, second pass or restriction
	            // update happens. Restrictions are recorded only by the second pass.
	            if ((fxFundotroco.tamanho() > 0) || (fxHora.tamanho() > 0) || (fxSangrias.tamanho() > 0) || (fxTotalClientes.tamanho() > 0))
	   	  		{
	                CSIDebug.println("ChecaTransacoesFx -> processa -> Verifica a partir do BD");
	            	checkTransacoesBD();
	   	        CSIDebug.println("ChecaTransacoesFx -> processa -> Caso seja necessário (caso alguma inconsistência tenha sido resolvida a partir da verificação das Transações no BD), reprocessa as Transações novamente, recalculando os valores dos resumos");
	   	        try
				{
	   	        	// An empty queue means no stored transaction confirmed a flagged value, so
	   	        	// neither the reprocessing nor the second pass runs.
	   	        	if (!transAProcessar.isEmpty())
	   	        	{
	   	        		String razaoReprocessamento = "";
	   	        		// The reason comes from the first non-empty set in the order fundo troco,
	   	        		// hora, sangrias, clientes. For example, with only fxHora and fxSangrias
	   	        		// filled, the reason is HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z.
	   	        		if (fxFundotroco.tamanho() > 0)
	   	        		{
	   	        			razaoReprocessamento = "FUNDO_TROCO_FX_INVALIDO";
	   	        		}
	   	        		else
	   	        		if (fxHora.tamanho() > 0)
	   	        		{
	   	        			razaoReprocessamento = "HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z";
	   	        		}
	   	        		else
	   	        		if (fxSangrias.tamanho() > 0)
	   	        		{
	   	        			razaoReprocessamento = "TOTAL_SANGRIA_INVALIDO";
	   	        		}
	   	        		else
	   	        		if (fxTotalClientes.tamanho() > 0)
	   	        		{
	   	        			razaoReprocessamento = "TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA";
	   	        		}
	        			
	           			CSIDebug.println("ChecaTransacoesFx -> processa -> Reprocessa as Transações");
	                    CSIDebug.println(new StringBuffer("\n\n ChecaTransacoesFx -> processa  ->Verifica se ja houve reprocessamento: ").append(bufferFechamento.isReprocessada()).toString());
	    		        // Reprocessing happens at most once per store buffer. The second summary
	    		        // check below still runs each time the queue is non-empty.
	    		        if (!bufferFechamento.isReprocessada())
	                    {
		   	        		// The period starts and ends on the same date, so only this day's
		   	        		// transactions are reprocessed.
		   	        		FechamentoDia.reProcessarTransacoes(conc,loja,loja,new Periodo(data,data),razaoReprocessamento);
	               			bufferFechamento.setIsReprocessada(true);
	                    }
						CSIDebug.println("ChecaTransacoesFx -> processa -> Novamente verifica os Resumos, caso haja inconsistencia, atualiza as RestricoesFechamento em TransFechamentoDia");
				  	    // This second pass passes true, so mismatches that remain after
				  	    // reprocessing become RestricaoFechamento entries instead of set entries.
				  	    checkTransacoesResConsistencia(true,codLojaFec);
	   	        	}
				}
				catch (ExcecaoDataFinalInvalida e)
				{
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
				}
				catch (ExcecaoDataInicialInvalida e)
				{
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
				}
				
				CSIDebug.println("ChecaTransacoesFx -> processa -> Se foi detectada alguma restrição atualiza a Transação de Fechamento de Dia");
				// Restrictions are added only by the second pass, so this update can happen only
				// after that pass has run.
				if (conjRestricoesFechamento.tamanho() > 0)
	   	  		{
           			CSIDebug.println("ChecaTransacoesFx -> processa -> Atualiza a Transação de Fechamento de Dia");
	   	  			FechamentoDia.atualizaTransFechamentoDia(conc,loja,data,conjRestricoesFechamento);	
	            }        
	            }
            CSIDebug.println("ChecaTransacoesFx -> processa -> Fim");
	   		}
        }
		catch (ExcecaoNaoLocal e)
		{
	      CSIDebug.println("ChecaTransacoesFx -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
		  e.printStackTrace();
	      TratamentoErroFechamentoDia.tratarErro(loja,data,conc,sessao,e);
		  CSIDebug.println("ChecaTransacoesFx -> processa -> Lança a exceção para a máquina de processos.");
		  throw e;
		}
        CSIDebug.println("\n\n ChecaTransacoesFx -> processa -> Fim \n\n");
	}

  /**
   * Loads the summaries and skips components listed by the store buffer as technical intervention.
   * First it triggers a base upload for each component summary that has no Fx totals and reloads
   * the summaries if any upload ran. Then it checks each Fx with non-zero receipts on components
   * of type "01" or "06". jaConsultouBD decides whether mismatches are only flagged (false) or
   * recorded as restrictions (true).
   */
  private void checkTransacoesResConsistencia(boolean jaConsultouBD, String codLoja) throws ExcecaoNaoLocal
  {
    CSIDebug.println("\n\n ChecaTransacoesFx -> checkTransacoesResConsistencia -> Início \n\n");
    Hora horaEntOp;
    inicializaResConsistencia();
    
    CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Para cada Resumo referente a uma loja, data e componente");
    ConjuntoString compIntervencaoTecnica = new ConjuntoString(); 
    
	BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
    bufferDadosFec = (BufferDadosFechamentoLoja)ListaBufferLojas.getBufferLoja(codLoja);		
  
    compIntervencaoTecnica = bufferDadosFec.getComponentesIT();
    
    boolean buscouBase = false;
    
    CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> conjResConsistencia.size() :").append(conjResConsistencia.size()).toString());
    
    for (int i = 0; i < conjResConsistencia.size(); i++)
    {
      ResumoConsistencia resConsist = (ResumoConsistencia) conjResConsistencia.get(i);
      
      boolean sitCompIsIT = false;
      // A component in the intervention set is left out of both the base upload and every Fx
      // check.
      if (compIntervencaoTecnica.consulta(resConsist.getComponente()) )
      {
        sitCompIsIT = true;
      }
      
      CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> sitCompIsIT :").append(sitCompIsIT).toString());
      if (!sitCompIsIT)
      {
        ConjuntoTotalFx cTotalFx = resConsist.getTotalFx();
        CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> cTotalFx.tamanho() :").append(cTotalFx != null ? cTotalFx.tamanho() : 0).toString());
        if (cTotalFx == null || cTotalFx.tamanho() == 0)
        {
          // Sem fechamentos X no resumo: processa a base do componente
          buscouBase = true;
          String codComponente = resConsist.getComponente();
          
          CSIDebug.println("\n\n\n ChecaTransacoesFx :: checkTransacoesResConsistencia -> VAI BUSCAR BASE ");
          
          // The upload key is the store code followed by the component code. For example, store 12
          // and component 003 give 12003. The result is only logged, so an upload error does not
          // stop the check.
          LogUploader logUpLoader = UploaderBase.getInstance().realizaProcessamentoBase(new StringBuffer(String.valueOf(codLoja)).append(codComponente).toString(), codLoja, data);
          
          CSIDebug.println(new StringBuffer("\n\n\n ChecaTransacoesFx :: checkTransacoesResConsistencia -> BUSCOU COM SUCESSO : ").append(logUpLoader.isErro()).toString());
        }
      }
      
    }
    CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> buscouBase :").append(buscouBase).toString());
    // The summaries are reloaded only when an upload ran, so the second loop sees any Fx totals
    // the upload produced.
    if (buscouBase)
    {
      inicializaResConsistencia();
    }

    for (int i = 0; i < conjResConsistencia.size(); i++)
    {
      CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Pega Resumo");
      ResumoConsistencia resConsistencia = (ResumoConsistencia) conjResConsistencia .get(i);
      CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Pega Resumo");
      
      boolean sitCompIsIntervencaoTecnica = false;
      if (compIntervencaoTecnica.consulta(resConsistencia.getComponente())  )
      {
        sitCompIsIntervencaoTecnica = true;
      }   
      
      String tipoComponente = "";
      try
      {
        // When the component type is not found, tipoComponente stays empty. The component then
        // fails the type test and is skipped.
        tipoComponente = FechamentoDia.buscaTipoComponenteResumo(conc, loja, resConsistencia.getComponente());
      }
      catch (ExcecaoObjetoInexistente inexistente)
      {
      }
	   		
      if (!sitCompIsIntervencaoTecnica && ((tipoComponente.equals("01")) || (tipoComponente.equals("06"))))
      {
        CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> :").append(resConsistencia.getChaveString()).toString());

        CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Recupera todos  os fechamentos X relacionados a este resumo");
        ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
	    	
        if ((conjTotalFx != null) && (conjTotalFx.tamanho() > 0))
        {
          Enumeration totaisFx = conjTotalFx.elementos();
          while (totaisFx.hasMoreElements()) 
          {
            CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Para cada fechamento X de um componente realizado");
            TotalFx totalFx = (TotalFx)totaisFx.nextElement();
            if (totalFx != null)
            {
              // An Fx with zero receipts is skipped entirely, so none of its four checks run.
              if (!totalFx.calculaValorTotalRecebimentos().equals(CSIBigDecimal.ZERO))
              {
                CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Verifica a hora dos fx...");
                // The time check runs before the fundo troco lookup. It still applies when the
                // entry total is missing and the other three checks are abandoned.
                resCheckHoraTransFx(totalFx,resConsistencia.getTotalFz(),jaConsultouBD);
					 						
                try
                {
                  CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Verifica o fundo de troco dos fx...");
                  // The entry hour returned here is the lower time bound for the sangria and
                  // clientes windows, so this call must come first.
                  horaEntOp = resCheckFundoTrocoFx(resConsistencia,totalFx,jaConsultouBD);	
                  CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Verifica o o total de Sangria dos fx...");
                  resCheckTotalSangriaFx(totalFx,resConsistencia.getTotalSangriaRessuprimento(),horaEntOp,jaConsultouBD);
                  CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Verifica o total de clientes dos fx...");
                  resCheckTotalClientesFx(totalFx,resConsistencia.getTotalVenda(),horaEntOp,jaConsultouBD);
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                  CSIDebug.println("Não foi encontrada a transação de entrada de operador. Neste caso, é feita a verificação a partir do BD");
                  // Without the entry hour the other checks cannot run, so all three areas are
                  // flagged for checking against the transactions, on either pass. fxHora is not
                  // touched because its check has already run.
                  fxFundotroco.inclui(Integer.toString(totalFx.getNumero()));
                  fxTotalClientes.inclui(Integer.toString(totalFx.getNumero()));
                  fxSangrias.inclui(Integer.toString(totalFx.getNumero()));
                }
              }
            }
          }
        }
        else
        {
          CSIDebug.println("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Erro: Não existe Transação de Fechamento X!");
          CSIDebug.println(new StringBuffer("Valores do Log de Vendas e Z :").append(resConsistencia.getTotalLogVendas()).append(" <> ").append(resConsistencia.getTotalFz().calculaValorTotalRecebimentos()).toString());
          // A component with no Fx totals fails the closing only when its sales log total and its
          // Fz receipts are both non-zero. If either is zero, the component is accepted without Fx
          // totals.
          if ((!resConsistencia.getTotalLogVendas().equals(CSIBigDecimal.ZERO)) && (!resConsistencia.getTotalFz().calculaValorTotalRecebimentos().equals(CSIBigDecimal.ZERO)))
          {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"),"FEC38","","");
          }
        }
      }
      else
      {
        // Components under technical intervention are only logged here, with no check and no
        // restriction.
        CSIDebug.println(new StringBuffer("ChecaTransacoesFx -> checkTransacoesResConsistencia -> Ignora o componente ").append(resConsistencia.getComponente()).append(" por estar em Intervenção Técnica").toString());
      }
    }
    CSIDebug.println("\n\n ChecaTransacoesFx -> checkTransacoesResConsistencia -> Fim \n\n");
  }
	
}
