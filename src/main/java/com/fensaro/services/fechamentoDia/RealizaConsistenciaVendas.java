/*
 * Checks, for one store and closing date, that every sales-type component's consistency summary is
 * in the CAIXA_FECHADO situation, and blocks the day closing when it is not. processa drives the
 * work: it runs a first check pass that collects non-closed summaries, asks UploaderBase to fetch
 * base data for each of them, then clears the collection and checks again. If summaries are still
 * open, it loads the day's transactions into fields and may request one reprocessing per store
 * buffer. A final pass turns each remaining open summary into a RestricaoFechamento, and a missing
 * fiscal close adds one more. Any restriction updates the day-closing transaction and ends in a
 * FEC38 exception. The private helpers read the loja, data and map fields, so they depend on
 * processa having set them first.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;


public class RealizaConsistenciaVendas {

	/**
	 * Restrictions collected by resCheckVendas in its final mode and by the fiscal-close check;
	 * processa throws FEC38 whenever its size is above zero, and inserting a duplicate is ignored.
	 */
	private ConjuntoRestricoesFechamento conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
	
	/**
	 * Type 25 transactions of the store and date, read as TransSaidaOperador; filled by
	 * inicializaVariaveis.
	 */
	private Collection conjTransFx;
	
	/**
	 * Type 24 transactions of the store and date, read as TransFechamentoZ; filled by
	 * inicializaVariaveis.
	 */
	private Collection conjTransFz;	
	
	/**
	 * Type 10 transactions, read as TransacaoVenda; it keeps its previous value, null on the first
	 * load, when the lookup throws ExcecaoObjetoInexistente.
	 */
	private Collection conjTransVenda;

	private Data data;

	private String loja;


	/**
	 * Summaries found not closed, keyed by component code, so a later summary for the same
	 * component replaces the earlier one; processa clears it between check passes.
	 */
	private CSIHashMap resConsistenciasInvalidos = new CSIHashMap();
	
	/**
	 * Entries queued for reprocessing; processa only asks whether it is empty before calling
	 * FechamentoDia.reProcessarTransacoes.
	 */
	private CSIHashMap transAProcessar = new CSIHashMap();
	private ConcentradorCadastrosP2K conc;

	/**
	 * Whenever the != test on the situation against "CAIXA_FECHADO" passes, puts a new Object as
	 * both key and value into transAProcessar, so each such call adds one distinct entry that only
	 * makes the map non-empty for processa.
	 */
	private void bdCheckVendas(ResumoConsistencia resConsistencia)
		throws ExcecaoNaoLocal {	
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdCheckVendas -> Início \n\n");
		
		String situacao = resConsistencia.getSituacao();
		
		if(situacao != "CAIXA_FECHADO"){
			
			transAProcessar.put(new Object(), new Object());			
			
		}
			
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdCheckVendas -> Fim! \n\n");
	}

	/**
	 * Compares the receipt total of the component's Z closing with the sum of that component's
	 * sale values; when equals holds, queues the Z closing and those sales in transAProcessar
	 * under their chave strings. Example: a Z total of 150.00 and sales of 100.00 and 50.00 add up
	 * to 150.00, so three entries are queued.
	 */
	private void bdRecalculaVendasFzVendas(ResumoConsistencia resConsistencia)  {
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdRecalculaVendasFzVendas -> Início \n\n");

		Iterator transacoesFz = conjTransFz.iterator();
		TransFechamentoZ transFzAProcessar = null;
		CSIBigDecimal vendasFz = CSIBigDecimal.getZero();
		
		Iterator transacoesVendas = conjTransVenda.iterator();
		ArrayList transVendasAProcessar = new ArrayList();
		CSIBigDecimal vendas = CSIBigDecimal.getZero();	
		
		CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendas -> Calcula os valores das vendas");
		TransFechamentoZ transFz = null;		
		
		
		// Only the first Z closing whose PDV number matches the component is used; the loop stops
		// there.
		while (transacoesFz.hasNext()) {
			
			transFz = (TransFechamentoZ) transacoesFz.next();
			
			if (((Transacao) transFz).getNumeroPDV().equals(resConsistencia.getComponente())) {
				
				vendasFz = transFz.calculaValorTotalRecebimentos();
				
				transFzAProcessar = transFz;
				
				break;
			}
		}		
		
		CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendas -> Calcula os valores a partir das Transações de vendas");
		TransacaoVenda transVendas = null;
		
		
		// Unlike the Z search, every matching sale is summed and kept for queuing.
		while (transacoesVendas.hasNext()) {			
			
			transVendas = (TransacaoVenda) transacoesVendas.next();	
			
			if (((Transacao) transVendas).getNumeroPDV().equals(resConsistencia.getComponente())) {
							
				vendas = vendas.add(transVendas.calculaValorVendas());
				
				transVendasAProcessar.add(transVendas);
				
			}
		}
		
	
		
		// Both totals start at zero, so a component with no matching Z closing and no sales also
		// reaches this branch.
		if(vendasFz.equals(vendas)){
			
			transAProcessar.put(transFzAProcessar.getChaveString(), transFzAProcessar);
				
			TransacaoVenda tVenda = null;
			
			for(int i=0; i<transVendasAProcessar.size(); i++){
				
				tVenda = (TransacaoVenda)transVendasAProcessar.get(i);
				
				transAProcessar.put( ((TransacaoComOperador) tVenda).getChaveString(), tVenda);
				
			}
			
			
		
		}
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdRecalculaVendasFzVendas -> Fim!\n\n");
		
	}
	
	/**
	 * Same comparison as bdRecalculaVendasFzVendas, but against the operator-exit transactions:
	 * their receipts are merged per key, summed, and on a match the Z closing and all of those
	 * transactions are queued.
	 */
	private void bdRecalculaVendasFzVendasFx(ResumoConsistencia resConsistencia){
		
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Início \n\n");

		Iterator transacoesFz = conjTransFz.iterator();
		TransFechamentoZ transFzAProcessar = null;
		CSIBigDecimal vendasFz = CSIBigDecimal.getZero();
		
		Iterator transacoesFx = conjTransFx.iterator();
		ArrayList transFxAProcessar = new ArrayList();
		CSIHashMap recebimentosFx = new CSIHashMap();
		CSIBigDecimal vendasFx = CSIBigDecimal.getZero();	
		
		CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Acha o total de vendas relativo ao fechamento Z do componente do Resumo");
		TransFechamentoZ transFz = null;		
		
		
		while (transacoesFz.hasNext()) {
			
			transFz = (TransFechamentoZ) transacoesFz.next();
			
			if (((Transacao) transFz).getNumeroPDV().equals(resConsistencia.getComponente())) {
				CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Achou Transação de Fechamento Z referente ao componente de Resumo Consistência");
				
				vendasFz = transFz.calculaValorTotalRecebimentos();
				
				transFzAProcessar = transFz;
				
				break;
			}
		}		
		
		CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Acha o total de vendas relativo aos fechamentos X");
		TransSaidaOperador transFx = null;
		
		
		while (transacoesFx.hasNext()) {			
			
			transFx = (TransSaidaOperador) transacoesFx.next();	
			
			if (((Transacao) transFx).getNumeroPDV().equals(resConsistencia.getComponente())) {
							
				// Merges this transaction's receipts into the per-key map; the returned map
				// replaces the one held so far.
				recebimentosFx = FechamentoDia.atualizaCSIHashMap(transFx.calculaTotalRecebimentos(),recebimentosFx);
				
				transFxAProcessar.add(transFx);
				
			}
		}
		
		// Adds up every per-key value. Example: keys 1 to 80.00 and 2 to 20.00 give vendasFx of
		// 100.00.
		Enumeration keysFx = recebimentosFx.keys();
		ChaveInteira key = null;
		
		while (keysFx.hasMoreElements()){
			
			key = (ChaveInteira) keysFx.nextElement();
			
			vendasFx = vendasFx.add((CSIBigDecimal)recebimentosFx.get(key));
			
		}
		
	
		CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Compara os valores");
		// Equal totals queue the Z closing first, then each matching operator exit under its chave
		// string.
		if(vendasFz.equals(vendasFx)){
			
			CSIDebug.println("RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Adiciona as transações de fechamento Z e fechamento X que devem ser reprocessadas");
			transAProcessar.put(transFzAProcessar.getChaveString(), transFzAProcessar);
				
			TransSaidaOperador tfx = null;
			
			for(int i=0; i<transFxAProcessar.size(); i++){
				
				tfx = (TransSaidaOperador)transFxAProcessar.get(i);
				
				transAProcessar.put( ((TransacaoComOperador) tfx).getChaveString(), tfx);
				
			}
			
		}
	
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Fim! \n\n");
		
	}
	
	public void touch() {
        if (conjRestricoesFechamento != null) {
            for (Enumeration chaves = conjRestricoesFechamento.chaves(); chaves.hasMoreElements();) {
                chaves.nextElement();
            }
        }

        if (conjTransFx != null) {
            for (Iterator it = conjTransFx.iterator(); it.hasNext();) {
                it.next();
            }
        }

        if (conjTransFz != null) {
            for (Iterator it = conjTransFz.iterator(); it.hasNext();) {
                it.next();
            }
        }

        
        if (conjTransVenda != null) {
            for (Iterator it = conjTransVenda.iterator(); it.hasNext();) {
                it.next();
            }
        }

        if (transAProcessar != null) {
            for (Enumeration it = transAProcessar.keys(); it.hasMoreElements();) {
                it.nextElement();
            }
        }
        
        if (resConsistenciasInvalidos != null) {
            for (Enumeration it = resConsistenciasInvalidos.keys(); it.hasMoreElements();) {
            	it.nextElement();
            }
            
        }       
        
        return;
    }
	
	

	/**
	 * Reads the summary's situation and, when it is not CAIXA_FECHADO, either remembers the
	 * summary for data retrieval (jaVerificouBd false) or records a closing restriction for its
	 * component (true). Returns the situation in every case, so callers see the last summary
	 * checked.
	 */
	private String resCheckVendas(ResumoConsistencia resConsistencia, boolean jaVerificouBd)
		throws ExcecaoNaoLocal {

		CSIDebug.println("\n\n RealizaConsistenciaVendas -> resCheckVendas -> início \n\n ");
			
		CSIDebug.println("RealizaConsistenciaVendas -> resCheckVendas -> Verifica a situação do Resumo: " + ((Resumo)resConsistencia).getChaveString());
		
		String situacao = resConsistencia.getSituacao();	
		
		CSIDebug.println("RealizaConsistenciaVendas -> resCheckVendas -> Situação: " + situacao);
		
		if(!situacao.equals("CAIXA_FECHADO")) {
		
			if(jaVerificouBd) {
			
				CSIDebug.println("RealizaConsistenciaVendas -> resCheckVendas -> Cria e insere a Restrição Fechamento");
				
				try{
					// Uses the loja and data fields that processa sets, not values from the
					// summary.
					RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, resConsistencia.getComponente(), situacao);
					conjRestricoesFechamento.inclui(restricoes);				
				}catch(ExcecaoObjetoJaExistente existente) {				
				} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
					// Bad string or date input to the restriction is wrapped as FEC11 and stops
					// the pass.
					throw new ExcecaoNaoLocal(e, "FEC11", "",
								"Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaVEndas"); 
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e, "FEC11", "",
							"Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaVEndas");				
				}
					
				
			} 
			else {
			
				CSIDebug.println("RealizaConsistenciaVendas -> resCheckVendas -> Inclui o Resumo Consistência para que seus valores sejam recalculados a partir das Transações no Banco de Dados");
				// Keyed by component, so two open summaries of one component leave only the later
				// one.
				resConsistenciasInvalidos.put(resConsistencia.getComponente(), resConsistencia);
				
			}
		}
		
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> resCheckVendas -> Fim! \n\n");
		return situacao;
		
	}

	public RealizaConsistenciaVendas(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal {
		// The concentrator serves every lookup, transaction read and CAD transaction in this
		// class.
		conc = concd;
	}

	
	/**
	 * Loads the day's transactions into the fields, then runs bdCheckVendas on each summary still
	 * held in resConsistenciasInvalidos; it only has work after a check pass has filled that map.
	 */
	private void checkTransacoesBD( String loja, Data data) throws ExcecaoNaoLocal {
	
						
		CSIDebug.println("\n\n RealizaConsistenciaVendas :: checkTransacoesBD -> Início \n\n");
		
		CSIDebug.println("RealizaConsistenciaVendas:: checkTransacoesBD -> Inícializa variáveis");

		inicializaVariaveis(loja, data);
		
		CSIDebug.println("RealizaConsistenciaVendas:: checkTransacoesBD -> Recupera os Resumos inconsistentes.");
		Enumeration resumo = resConsistenciasInvalidos.elements();
		ResumoConsistencia resConsistencia = null;
		
		CSIDebug.println("RealizaConsistenciaVendas:: checkTransacoesBD -> Para cada resumo");
		while (resumo.hasMoreElements()) {
			
			resConsistencia = (ResumoConsistencia) resumo.nextElement();
			
			CSIDebug.println("RealizaConsistenciaVendas:: checkTransacoesBD -> check vendas do Resumo " + ((Resumo)resConsistencia).getChaveString());
			bdCheckVendas(resConsistencia);
			
		}		
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas:: checkTransacoesBD -> FIM \n\n");

	}


	/**
	 * Fetches the store's summaries for the date and runs resCheckVendas on each one whose
	 * component type is "10", "01" or "06" and which is not under technical intervention. Returns
	 * the situation of the last summary checked, or "" when none qualifies.
	 */
	private String checkTransacoesResConsistencia( String loja, Data data, boolean jaVerificouBD) throws ExcecaoNaoLocal {
		
		
		String situacao = "";
		List listaResumos = null;
		
		try {
			CSIDebug.println("\n\n RealizaConsistenciaVendas :: checkTransacoesResConsistencia -> Início \n\n");
			
			listaResumos = FechamentoDia.buscaResConsistencia(conc, data, loja);			
			CSIDebug.println("RealizaConsistenciaVendas :: checkTransacoesResConsistencia -> Busca os componentes em estado de intervenção técnica: ");
			ConjuntoString compIntervencaoTecnica = new ConjuntoString();
			// Both new instances are replaced by the store's buffer and its intervention set on
			// the next lines.
			BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
			
			bufferDadosFec = ListaBufferLojas.getBufferLoja(loja);
			
			compIntervencaoTecnica = bufferDadosFec.getComponentesIT();
			
			for (int i = 0; i<listaResumos.size(); i++) {
						
				ResumoConsistencia resConsistencia = (ResumoConsistencia)listaResumos.get(i);			
				
				try {
					// A component whose type cannot be found throws ExcecaoObjetoInexistente,
					// caught below, so that summary is skipped silently.
					String tipoComponente = FechamentoDia.buscaTipoComponenteResumo(conc, loja, resConsistencia.getComponente());										
					
					if (tipoComponente.equals("10") || tipoComponente.equals("01") || tipoComponente.equals("06")){
						
						// Components under technical intervention are left out of the check
						// entirely.
						if (!compIntervencaoTecnica.consulta(resConsistencia.getComponente())){
							
							// Overwritten on each checked summary; earlier situations are not
							// kept.
							situacao = resCheckVendas(resConsistencia, jaVerificouBD);
											
						}					
					}
				} catch (ExcecaoObjetoInexistente e) {
					
				}
			
			
			}
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
				// An ExcecaoObjetoInexistente raised outside the per-summary block ends the pass
				// as RES042.
				throw new ExcecaoNaoLocal(e1,"RES042","","");
		} 
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas :: checkTransacoesResConsistencia -> FIM! \n\n");
		
		return situacao;
		
	}

	/**
	 * Reads the type 25, 24 and 10 transactions of the store and date inside one CAD transaction
	 * begun with option 6 and committed after the reads. A missing type 25 or 24 set rolls back
	 * and raises FEC20 or FEC09; a missing sales set is ignored.
	 */
	private void inicializaVariaveis(String loja, Data data) throws ExcecaoNaoLocal{
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> inciializaVariaveis -> Início \n\n");
		
		try {
			TLog logTrans = conc.getCadastroTransacoesPorLoja(loja);
			// Opened before any read so that every early exit below rolls it back.
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			
			try {
				conjTransFx = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 25);
			} catch (ExcecaoObjetoInexistente e1) {					
				e1.printStackTrace();
				try{
					// A failing rollback is only printed, so the FEC20 raised next is what the
					// caller sees.
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}catch (Exception e2) {
					e2.printStackTrace();
				}
				throw new ExcecaoNaoLocal(e1, "FEC20", "", "");
				
			}			
			
			try {
				conjTransFz = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 24);
			} catch (ExcecaoObjetoInexistente e1) {
				e1.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				throw new ExcecaoNaoLocal(e1, "FEC09", "", "");
			}	
			
			try {
				// No rollback or error here: the commit still runs, leaving conjTransVenda as it
				// was.
				conjTransVenda = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 10);
			} catch (ExcecaoObjetoInexistente e1) {
				   
			}	
						
			
			// Reached only when the type 25 and 24 reads succeeded.
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			
			CSIDebug.println("RealizaConsistenciaVendas -> inciializaVariaveis -> Início");
		
		
		}catch (ExcecaoErroCAD e) {
			// ExcecaoErroCAD is rethrown unchanged after rollback; the other CAD exceptions below
			// are wrapped in a new ExcecaoErroCAD.
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}		
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> inciializaVariaveis -> Fim \n\n");
		
	}

	/**
	 * Runs the whole sales consistency check for one store and date; every ExcecaoNaoLocal,
	 * including the closing FEC38, goes to TratamentoErroFechamentoDia before being rethrown.
	 */
	public void processa(String codLoja, Data dataFecha, SessaoComponente sessao)
		throws ExcecaoNaoLocal {
		
		CSIDebug.println("\n\n RealizaConsistenciaVendas -> processa -> Início \n\n");

		String situacao;
		try {
			
			// Stored first because resCheckVendas, inicializaVariaveis and the error handler read
			// these fields.
			data = dataFecha;
			loja = codLoja;
			BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();	
			
			// The new buffer is replaced by the store's shared one, whose flags persist across
			// calls for that store.
			bufferFechamento = ListaBufferLojas.getBufferLoja(codLoja);
	
			// When every component is under technical intervention, no check, upload or
			// restriction takes place.
			if (!bufferFechamento.isAllIT()){
				
				// First pass in collect mode: open summaries go into resConsistenciasInvalidos,
				// nothing is restricted yet.
				situacao = checkTransacoesResConsistencia(codLoja, data, false);
			
				
				
				if(!resConsistenciasInvalidos.isEmpty()){	

					CSIDebug.println("VAI BUSCAR AS TRANSACOES NO SP :" + resConsistenciasInvalidos.size());				
				
					Enumeration enumeration = resConsistenciasInvalidos.elements();
					
					while (enumeration.hasMoreElements()) {
						
						String codComponente = ((ResumoConsistencia)enumeration.nextElement()).getComponente();
						CSIDebug.println("ELEMENTO RES COM PROBLEMA : " + codComponente);
						// Requests the component's base data under the key codLoja followed by the
						// component code, for example store "001" and component "05" give "00105".
						LogUploader logUpLoader = UploaderBase.getInstance().realizaProcessamentoBase(codLoja+codComponente,codLoja,data);					
						CSIDebug.println("\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> BUSCOU COM SUCESSO : " + logUpLoader.isErro());
					
					}
								
		
				}					
				
				CSIDebug.println("Vai limpar resConsistenciasInvalidos");
				
				// Cleared so the next pass reflects only the state after the uploads.
				resConsistenciasInvalidos.clear();
				
				CSIDebug.println("resConsistenciasInvalidos.size(): " + resConsistenciasInvalidos.size());				
				
				
				// Second pass, again in collect mode; its situation is the one passed on to
				// reprocessing.
				situacao = checkTransacoesResConsistencia(codLoja, data, false);
				
				// Loading transactions, reprocessing, the fiscal check and the restrictions all
				// happen only when some summary is still open.
				if(!resConsistenciasInvalidos.isEmpty()){
				
					checkTransacoesBD( codLoja, data);
					
					try {
																		
						if (!transAProcessar.isEmpty()){
							CSIDebug.println("\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Vai checar se houve reprocessamento: " + bufferFechamento.isReprocessada());
							
							// The buffer flag limits reprocessing to one run per store buffer,
							// even across several processa calls.
							if (!bufferFechamento.isReprocessada()){							
								// The period starts and ends on the same date, so only that day is
								// reprocessed; the store code fills both store arguments.
								FechamentoDia.reProcessarTransacoes(conc, codLoja, codLoja, new Periodo(data, data),situacao);							
		
								bufferFechamento.setIsReprocessada(true);
								
							}
						}
										
						// Final pass with jaVerificouBD true: every summary still open becomes a
						// restriction, and its returned situation is not used.
						checkTransacoesResConsistencia(codLoja, data, true);
						
					} catch (ExcecaoDataFinalInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(
							e,
							"FEC26",
							"",
							"Erro na construção do período referente às transações que serão reprocessadas.");
					}catch (ExcecaoDataInicialInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(
							e,
							"FEC26",
							"",
							"Erro na construção do período referente às transações que serão reprocessadas.");
					}

					
					CSIDebug.println("RealizaConsistenciaVendas -> processa -> Se foi detectada alguma restrição: " + conjRestricoesFechamento.tamanho());
					
					// Checked only on this path; a store whose summaries were all closed after the
					// second pass skips it.
					boolean fechamentoFiscalRealizado = FechamentoDia.buscaStatusFechamentoFiscal(conc,codLoja, data);
					
					if (!fechamentoFiscalRealizado){
						
						try {
							// Uses "SP" as the component and FECHAMENTO_FISCAL as the situation,
							// distinct from the per-component restrictions.
							RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, "SP", "FECHAMENTO_FISCAL");
							conjRestricoesFechamento.inclui(restricoes);
						}catch(ExcecaoObjetoJaExistente existente) {				
						} catch (ExcecaoStringInvalido e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "FEC11", "",
										"Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaVEndas"); 
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "FEC11", "",
									"Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaVEndas");				
						}			
						
					}
	
					// Any restriction, whether from open summaries or the fiscal check, is
					// recorded on the day-closing transaction before FEC38 aborts the run.
					if (conjRestricoesFechamento.tamanho() > 0) {
						
						
						CSIDebug.println("RealizaConsistenciaVendas -> processa -> Atualiza a Transação de Fechamento de Dia.");
						FechamentoDia.atualizaTransFechamentoDia(conc, codLoja, data, conjRestricoesFechamento);					
						throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"),"FEC38","","");
						
						
					}
				} 			
			
			}
			
			CSIDebug.println("\n\n RealizaConsistenciaVendas -> processa -> Fim \n\n\n\n\n\n" );
			
		} catch (ExcecaoNaoLocal e) {
			
			// The handler runs with the loja and data fields, so errors before they are set see
			// earlier values.
			TratamentoErroFechamentoDia.tratarErro(loja, data, conc, sessao, e);
			throw e;
		
		}
		
				
		
	}

}
