/*
 * Attaches the generic data of an own-card credit sale to the next receipt being registered at the
 * point of sale. processa reads the receipt at position getNumRecebimento()+1 from the
 * GerenciadorCMOS and fills a ConjuntoDadosGenericos by one of three paths: building it from
 * ParametrosGerais keys and CMOS state, taking it from the matching receipt of a
 * PedidoListaCasamento, or taking it from the matching payment of a sales order and adding the
 * flagged-card entry. The resulting set is then attached to every RecebimentoGenerico of the
 * receipt, and an installment receipt gets its code and possibly a prestação value before it is
 * written back to the CMOS. The helpers compute the first due date, using one strategy per
 * rotativo event code (28 or 36), and the smallest offline installment value of a
 * fixed-installment plan.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.ExcecaoCarenciaInvalida;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * processa returns 0 on every path, so callers learn nothing from the return value. Its whole
 * effect is the state it changes in the CMOS, mainly the receipt stored at position
 * getNumRecebimento()+1.
 */
public class MicIncluiRecGenericoCrediario extends MicInicioRecebimentoEventos 
{
	/**
	 * Thrown by obtemDiaVencimentoCartao when the client is not identified by card (mode other
	 * than "0") and no first-installment day was stored. processa catches it around
	 * dataPrimeiroVencimento, so the only effect is that no first-due-date entry is added.
	 */
	public static class ExcecaoDiaVencimentoNaoEncontrado extends Exception {
		private static final long serialVersionUID = -2557599577017239247L;}

	/**
	 * The steps run in a fixed order: choose the path, fill conjuntoDadosGenericos and possibly
	 * codigoRecebimento, then attach the set and write the receipt back. The final attach block
	 * runs whichever path was taken, so even an empty set still replaces the data the receipt had
	 * before.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos per = componente.getPerifericos();
		// The cast is not guarded here; if the peripherals hold another CMOS type, the
		// ClassCastException leaves processa before anything is changed.
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		// The receipt being assembled is the one after the current count. The same index is used
		// for every write-back in this method, so the count must not change between this read and
		// those writes.
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);		
		// Starts empty. It stays empty when no path fills it, and that empty set is still attached
		// to the receipt at the end.
		ConjuntoDadosGenericos conjuntoDadosGenericos = new ConjuntoDadosGenericos();
		
		// Stays 0 unless an order receipt with the expected code is found. On the parameter path
		// it is never set, so an installment receipt built there gets code 0 in the final block.
		int codigoRecebimento = 0;
				
		// The parameter path is taken when: there is no order at all; the PedidoListaCasamento is
		// phase 1; or a PedidoListaCasamento without a sales order has an empty receipt list. Any
		// RecebimentoAVista also takes it. A PedidoListaCasamento without a sales order whose
		// receipt list is null matches neither this branch nor the next, so it ends in the final
		// else with pedidoVenda null and nothing is copied.
		if (((cmos.getPedidoVenda() == null) && 
		    (cmos.getPedidoListaCasamento() == null)) ||
			((cmos.getPedidoListaCasamento() != null && 
			  AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos)) ||
			 (cmos.getPedidoVenda() == null && 
			  cmos.getPedidoListaCasamento() != null && 
			  !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos) && 
			  (((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC() != null && 
			   ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC().getValor().size() <= 0))
		   ) ||
		   rec instanceof RecebimentoAVista) {
		    
		    // Any exception thrown in this block is printed and swallowed, for example a missing
		    // parameter, a failed cast or a runtime error from the due-date strategies. Entries
		    // added before the failure stay in conjuntoDadosGenericos and are still attached in
		    // the final block.
		    try {
    		    // Pegar o meio de pagamento (forma de recebimento)
        		// Para cartao proprio eh diferente 
    			String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
    			// A non-numeric parameter throws NumberFormatException here, which skips every
    			// entry of this path.
    			int formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
        		
    			// A null receipt skips the whole data build. The final block then does nothing,
    			// because null matches neither instanceof test.
    			if (rec != null) {
					// Se for rotativo tem que incluir esses dados || Se
					// for parcelado tb vai incluir tb pois o negocio
					// agora eh ter os dados na entrada e nas parcelas
    				
	        		String CODIGO_CLIENTE   = ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
	        		// Each description read from ParametrosGerais becomes the identifier of one
	        		// DadoGenerico below. If any description is null, trim() throws and the catch
	        		// below abandons the whole block.
	        		String NUMERO_CONTRATO  = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO").trim();
	        		String CRED_PRI_VENCIMENTO  = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
	        		String CRED_QUTDE_PARCELAS  = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
	        		String CRED_TX_JUROS_ANUAL  = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
	        		String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
	        		String CRED_TX_IOC          = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
	        		String CRED_VALOR_FINANCIAMENTO          = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
	        		String CRED_CODIGO_EVENTO          = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO").trim();
	        		String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
	        		String NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR").trim();
	        		String DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR").trim();
				    String NSU_PDV = ParametrosGerais.getDescricao("NSU_PDV").trim();
				    String VALOR_SEGURO = ParametrosGerais.getDescricao("VALOR_SEGURO").trim();
				    String CARTAO_BANDEIRADO = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
				    String VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();
				    String CUPOM = ParametrosGerais.getDescricao("CRED_CUPOM_ORBITALL").trim();

					// Entries are built only when the receipt's payment form equals the numeric
					// own-card form read above. Any other form leaves the set empty. A key that is
					// not a ChaveInteira fails the cast and is swallowed by the catch.
					ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
					// O chave.getValor() tem que ser o meio de 
					// pagamento do cartao proprio
					if (chave.getValor() == formaRecCartoProprio) {
					    
			        	if(rec instanceof RecebimentoAPrazo) {
			        		
			        		// A positive accumulated down payment is wrapped as a cash receipt
			        		// with zero discount and zero charge and set as the entrada. The
			        		// receipt is written back to the CMOS immediately, before any generic
			        		// data is built.
			        		if ( cmos.getEntradaAcumulada() != null && cmos.getEntradaAcumulada().greater(CSIBigDecimal.ZERO) ) {
								// Ele nao trabalha com o recebimento diferenciado
			        			RecebimentoAVista recAVista = new RecebimentoAVista();
								recAVista.setDesconto(CSIBigDecimal.ZERO);
								recAVista.setEncargo(CSIBigDecimal.ZERO);
								recAVista.setValorBruto(cmos.getEntradaAcumulada());
								recAVista.setValorBrutoMoedaUtilizada(cmos.getEntradaAcumulada());
								((RecebimentoAPrazo) rec).setEntrada(recAVista);
								// Arruma no cmos
								cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);
								
								// Debug trace of the down payment that was moved into the entrada.
								CSIDebug.println("MicIncluiRecGenericoCrediario :: processa :: entrada = "+cmos.getEntradaAcumulada());				        		
				        	}
			        	}
						
			        	// Codigo Cliente que pode ser o 
			        	// IdentificacaoCliente ou da tarja
			        	String codCartao = "";
			            // Analisar como vai passar no online 
			        	if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCodCartao() != null)
			        		codCartao = cmos.getDadosClienteCrediario().getCodCartao();
			        	else
			        		if(!cmos.getFlagBandeirado())
			        			codCartao = cmos.getIdentificacaoCliente();
			        	// The check digit is appended whenever present, even if the code came from
			        	// getIdentificacaoCliente or stayed empty. For example, code "12345" with
			        	// digit "6" gives "123456".
			        	if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getDigitoCartao() != null)
			        		codCartao = codCartao + cmos.getDadosClienteCrediario().getDigitoCartao();
			        	// In this file the third DadoGenerico argument always matches the content
			        	// type: 0 with DadoInt, 1 with DadoCSIBigDecimal, 2 with DadoString and 3
			        	// with DadoData. The text argument and the content hold the same value.
			        	DadoGenerico dadoGernerico  = new DadoGenerico(CODIGO_CLIENTE, codCartao, 2, "");
			        	DadoString dado = new DadoString();
			        	dado.setValor(codCartao);
						dadoGernerico.setConteudo(dado);
						conjuntoDadosGenericos.inclui(dadoGernerico);
						
						// The flagged-card code comes from DadosClienteCrediario when it is marked
						// isEhBandeirado, otherwise from the CMOS flag and code. When neither
						// applies it is "", and the entry at 175 is still added with that empty
						// value.
						String codCartaoBandeirado = "";
						// Analisar como vai passar no online
						if(cmos.getDadosClienteCrediario() != null &&
								  cmos.getDadosClienteCrediario().isEhBandeirado() &&
								  cmos.getDadosClienteCrediario().getCodigoCartaoBand() != null)
						 {
							codCartaoBandeirado = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
							
						}
						else if(cmos.getFlagBandeirado() &&
						        cmos.getCodCartaoBand() != null){
						    codCartaoBandeirado = cmos.getCodCartaoBand();
						}
			        	
			        	dadoGernerico  = new DadoGenerico(CARTAO_BANDEIRADO, codCartaoBandeirado, 2, "");
			        	dado = new DadoString();
			        	dado.setValor(codCartaoBandeirado);
						dadoGernerico.setConteudo(dado);
						conjuntoDadosGenericos.inclui(dadoGernerico);
			        	
			        	// Verifica o numero do contrato
			        	if ( cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNumeroContrato() != null ) {
			        		String contrato = cmos.getDadosClienteCrediario().getNumeroContrato();
			        		dadoGernerico = new DadoGenerico(NUMERO_CONTRATO, contrato, 2, "");
							DadoString dadoStr = new DadoString();
							dadoStr.setValor(contrato);
				        	dadoGernerico.setConteudo(dadoStr);
				        	conjuntoDadosGenericos.inclui(dadoGernerico);
				        	
				        	// Incluir o objeto DadosSeguro na POS
				        	if ( cmos.getDadosSeguro() != null ) {
				        		Hashtable hashContratosSeguro =  cmos.getHashContratosDadosSeguro();
				        		if ( hashContratosSeguro != null && !hashContratosSeguro.isEmpty() ) {
				        			if (  !hashContratosSeguro.containsKey(contrato) ) {
				        				hashContratosSeguro.put(contrato, cmos.getDadosSeguro());
				        				cmos.setHashContratosDadosSeguro(hashContratosSeguro);
				        			}
				        		}				        		
				        		else {
				        			hashContratosSeguro =  new Hashtable();
				        			hashContratosSeguro.put(contrato, cmos.getDadosSeguro());
			        				cmos.setHashContratosDadosSeguro(hashContratosSeguro);
				        		}
				        	}
			        	}
			        	
				        // Stays null if dataPrimeiroVencimento throws
				        // ExcecaoDiaVencimentoNaoEncontrado. A DadoData whose value is null is
				        // also skipped, so the due-date entry is optional.
				        DadoData dadoData = null;
				        // Data Primeiro Vencimento 
				        try {
							dadoData = dataPrimeiroVencimento(componente, cmos, eventoTransicao, macroOperacao);
						} catch (ExcecaoDiaVencimentoNaoEncontrado e) {
						}
				        if (dadoData != null && dadoData.getValor() != null) {
							// The date's toString() becomes the text, and the Data object itself
							// becomes the content.
							dadoGernerico  = new DadoGenerico(CRED_PRI_VENCIMENTO, dadoData.getValor().toString(), 3, "");
							dadoGernerico.setConteudo(dadoData);
							conjuntoDadosGenericos.inclui(dadoGernerico);
				        }
	        		            			
	        			//Qtd Parcelas
			        	if (cmos.getPlanoPagamento() != null) {
			        		PlanoPagamento plano = cmos.getPlanoPagamento(); 
			        		// Only fixed-installment plans give a count. The size is turned into
			        		// text and parsed back for the DadoInt: for example 10 installments
			        		// give "10" and 10.
			        		if (plano instanceof PlanoNumeroParcelasFixas) {
								String planoPagamento = ((PlanoNumeroParcelasFixas) plano).getParcelas().tamanho()+"";
								dadoGernerico  = new DadoGenerico(CRED_QUTDE_PARCELAS, planoPagamento, 0, "");
								DadoInt dadoInt = new DadoInt();
						        dadoInt.setValor(Integer.parseInt(planoPagamento));
						        dadoGernerico.setConteudo(dadoInt);
						        conjuntoDadosGenericos.inclui(dadoGernerico);
			        		}
			        	}
	        			
	        			// The annual rate text from DadosClienteCrediario has priority. Otherwise
	        			// the fixed plan's rate is formatted by StringUtil.numeroToString. The
	        			// entry is added even when both are missing and the value is "".
	        			String taxaJurosAno = "";
	        			// Analisar como vai passar no online
						if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTaxaJurosAno() != null)
							taxaJurosAno = cmos.getDadosClienteCrediario().getTaxaJurosAno();
						else if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas)
							taxaJurosAno = StringUtil.numeroToString(((PlanoNumeroParcelasFixas) cmos.getPlanoPagamento()).getTaxaJurosAno(), 2, 6, "", "", true);
						
	        			dadoGernerico  = new DadoGenerico(CRED_TX_JUROS_ANUAL, taxaJurosAno, 2, "");
	        			DadoString dadoStr1 = new DadoString();
	        			dadoStr1.setValor(taxaJurosAno);
	        			dadoGernerico.setConteudo(dadoStr1);
	        			conjuntoDadosGenericos.inclui(dadoGernerico);
	        			
	        			// Same order of sources as the annual rate: the client data first, then
	        			// the fixed plan's monthly rate, otherwise "".
	        			String taxaJurosMes = "";
	        			// Analisar como vai passar no online
						if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTaxaJurosMes() != null)
							taxaJurosMes = cmos.getDadosClienteCrediario().getTaxaJurosMes();
						else if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas)
							taxaJurosMes = StringUtil.numeroToString(((PlanoNumeroParcelasFixas) cmos.getPlanoPagamento()).getTaxaJurosMes(), 2, 6, "", "", true);
							
	        			dadoGernerico  = new DadoGenerico(CRED_TX_JUROS_MENSAL, taxaJurosMes, 2, "");
	        			DadoString dadoStr2 = new DadoString();
	        			dadoStr2.setValor(taxaJurosMes);
	        			dadoGernerico.setConteudo(dadoStr2);
	        			conjuntoDadosGenericos.inclui(dadoGernerico);
	        			
	        			String IOC = "";
	        			// iocVar stays zero when the IOC text comes from DadosClienteCrediario.
	        			// Only the plan branch sets it, and it is subtracted at 300.
	        			CSIBigDecimal iocVar = CSIBigDecimal.ZERO;
	        			// Analisar como vai passar no online
						if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getValTributo() != null) {
							IOC = cmos.getDadosClienteCrediario().getValTributo().toString();
						}
						else if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixas) {
							IOC = ((PlanoNumeroParcelasFixas) cmos.getPlanoPagamento()).recuperaIOC(rec.getValorBruto()).toString();
							// recuperaIOC is called twice with the same gross value, once for the
							// text entry and once for the numeric value used in the financing
							// calculation.
							iocVar = ((PlanoNumeroParcelasFixas) cmos.getPlanoPagamento()).recuperaIOC(rec.getValorBruto());
						}
	        			
	        			dadoGernerico  = new DadoGenerico(CRED_TX_IOC, IOC, 2, "");
	        			DadoString dadoStr3 = new DadoString();
	        			dadoStr3.setValor(IOC);
	        			dadoGernerico.setConteudo(dadoStr3);
	        			conjuntoDadosGenericos.inclui(dadoGernerico);
	        			
	        			// The CET entry is added only for event types 1 and 2, with "" when the
	        			// client data has no CET value.
	        			if(cmos.getTipoEventoSelecionado() == 1 || cmos.getTipoEventoSelecionado() == 2)
	        			{
		        			String valorCet = "";
		        			if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getValorCet() != null)
		        			{
		        				valorCet = cmos.getDadosClienteCrediario().getValorCet();
		        			}
		        			
		        			dadoGernerico  = new DadoGenerico(VALOR_CET, valorCet, 2, "");
		        			DadoString dadoStrCet = new DadoString();
		        			dadoStrCet.setValor(valorCet);
		        			dadoGernerico.setConteudo(dadoStrCet);
		        			conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			// The financing-interest value from the client data has priority.
	        			// Otherwise, for an installment receipt, it is the financing charge minus
	        			// the plan IOC: for example a charge of 150.00 with an IOC of 12.50 gives
	        			// 137.50. A cash receipt without a client value gets no entry.
	        			if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getValJurosFinanciamento() != null) 
	        			{
	        				dadoGernerico  = new DadoGenerico(CRED_VALOR_FINANCIAMENTO, cmos.getDadosClienteCrediario().getValJurosFinanciamento().toString(), 1, "");
	        				DadoCSIBigDecimal dadoBigDecimal = new DadoCSIBigDecimal();
	        				dadoBigDecimal.setValor(cmos.getDadosClienteCrediario().getValJurosFinanciamento());
	        				dadoGernerico.setConteudo(dadoBigDecimal);
	        				conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			else if(rec instanceof RecebimentoAPrazo)
	        			{
	        				CSIBigDecimal valorJurosFinanciamento = ((RecebimentoAPrazo)rec).getEncargoFinanciamento().subtract(iocVar);
	        				dadoGernerico  = new DadoGenerico(CRED_VALOR_FINANCIAMENTO, valorJurosFinanciamento.toString(), 1, "");
	        				DadoCSIBigDecimal dadoBigDecimal = new DadoCSIBigDecimal();
	        				dadoBigDecimal.setValor(valorJurosFinanciamento);
	        				dadoGernerico.setConteudo(dadoBigDecimal);
	        				conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			// The coupon entry is added only when the client data carries one.
	        			if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCupom() != null)
	        			{
	        				String cupom = cmos.getDadosClienteCrediario().getCupom();
		        			dadoGernerico  = new DadoGenerico(CUPOM, cupom, 2, "");
		        			DadoString dadoStrCupom = new DadoString();
		        			dadoStrCupom.setValor(cupom);
		        			dadoGernerico.setConteudo(dadoStrCupom);
		        			conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			String codEvento = null;
	        			String tipoPlano = null;
	        			String nsuAutorizador = null;
	        			String dataAutorizador = null;
	        			String nsuPdv = null;
	        			
	        			// The external authorizer NSU and date are used only when they are
	        			// non-empty, and otherwise their entries are omitted.
	        			if(cmos.getNsuAutorizadorExterno() != null && !cmos.getNsuAutorizadorExterno().equalsIgnoreCase(""))
	        			{
	        				nsuAutorizador = cmos.getNsuAutorizadorExterno();
	        			}
	        			
	        			if(cmos.getDataAutorizadorExterno() != null && !cmos.getDataAutorizadorExterno().equalsIgnoreCase(""))
	        			{
	        				dataAutorizador = cmos.getDataAutorizadorExterno();
	        			}

	        			// The selected event type decides the source and the plan-type text: 1
	        			// uses getEventoRecebimento with "2", 0 uses the rotativo event with "1",
	        			// and 2 uses getEventoRecebimento with "3". An extensible event gives its
	        			// manual code, any other gives getChaveString. Any other type, or a null
	        			// event, leaves both values null, so both entries are skipped.
	        			if(cmos.getTipoEventoSelecionado() == 1)
	        			{
		        			if(cmos.getEventoRecebimento() != null) {
		        				if (cmos.getEventoRecebimento() instanceof EventoRecebimentoExtensivel)
		        					codEvento = Integer.toString (((EventoRecebimentoExtensivel)cmos.getEventoRecebimento()).getCodigoManual());
		        				else
		        					codEvento = cmos.getEventoRecebimento().getChaveString();
		        				tipoPlano = "2";
		        			}	
	        			}
	        			else if(cmos.getTipoEventoSelecionado() == 0)
	        			{
		        			if(cmos.getEventoRecebimentoRotativo() != null)
		        			{
		        				if (cmos.getEventoRecebimentoRotativo() instanceof EventoRecebimentoExtensivel)
		        					codEvento = Integer.toString( ((EventoRecebimentoExtensivel)cmos.getEventoRecebimentoRotativo()).getCodigoManual() );
		        				else
		        					codEvento = cmos.getEventoRecebimentoRotativo().getChaveString();
		        				tipoPlano = "1";
		        			}
	        			}
	        			else if(cmos.getTipoEventoSelecionado() == 2)
	        			{
	        				if(cmos.getEventoRecebimento() != null)
	        				{
		        				if (cmos.getEventoRecebimento() instanceof EventoRecebimentoExtensivel)
		        					codEvento = Integer.toString( ((EventoRecebimentoExtensivel)cmos.getEventoRecebimento()).getCodigoManual() );
		        				else
		        					codEvento = cmos.getEventoRecebimento().getChaveString();
		        				tipoPlano = "3";
	        				}
	        			}
	        			
	        			if(tipoPlano != null)
	        			{
	        				dadoGernerico  = new DadoGenerico(CRED_TIPO_PLANO, tipoPlano, 2, "");
	        				DadoString dadoStr4 = new DadoString();
	        				dadoStr4.setValor(tipoPlano);
	        				dadoGernerico.setConteudo(dadoStr4);
	        			    conjuntoDadosGenericos.inclui(dadoGernerico);	        				
	        			}
	        			
	        					
	        			if(codEvento != null)
	        			{
	        				dadoGernerico  = new DadoGenerico(CRED_CODIGO_EVENTO, codEvento, 2, "");
	        				DadoString dadoStr5 = new DadoString();
	        				dadoStr5.setValor(codEvento);
	        				dadoGernerico.setConteudo(dadoStr5);
	        			    conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			if(nsuAutorizador != null)
	        			{
	        				dadoGernerico  = new DadoGenerico(NSU_AUTORIZADOR, nsuAutorizador, 2, "");
	        				DadoString dadoStr5 = new DadoString();
	        				dadoStr5.setValor(nsuAutorizador);
	        				dadoGernerico.setConteudo(dadoStr5);
	        			    conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			if(dataAutorizador != null)
	        			{
	        				dadoGernerico  = new DadoGenerico(DATA_AUTORIZADOR, dataAutorizador, 2, "");
	        				DadoString dadoStr5 = new DadoString();
	        				dadoStr5.setValor(dataAutorizador);
	        				dadoGernerico.setConteudo(dadoStr5);
	        			    conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			// The PDV sequence is read through a new MicConsultaAutorizadorExterno
	        			// each time processa runs. A null result leaves the entry out.
	        			nsuPdv = new MicConsultaAutorizadorExterno().getSequencialPDV(componente);
	        			
	        			if(nsuPdv != null)
	        			{
	        				dadoGernerico  = new DadoGenerico(NSU_PDV, nsuPdv, 2, "");
	        				DadoString dadoStr5 = new DadoString();
	        				dadoStr5.setValor(nsuPdv);
	        				dadoGernerico.setConteudo(dadoStr5);
	        			    conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
	        			
	        			//Valor Seguro
	        			
	        			if (cmos.getDadosSeguro() != null && cmos.getDadosSeguro().getValorSeguro() != null) {
        			        dadoGernerico  = new DadoGenerico(VALOR_SEGURO, cmos.getDadosSeguro().getValorSeguro().toString(), 1, "");
        			        DadoCSIBigDecimal dadoDec5 = new DadoCSIBigDecimal();
        			        dadoDec5.setValor(cmos.getDadosSeguro().getValorSeguro());
        			        dadoGernerico.setConteudo(dadoDec5);
        			        conjuntoDadosGenericos.inclui(dadoGernerico);
	        			}
				
						// The set is attached here, and the final block attaches it again, so both
						// places must receive the same set.
						if(rec instanceof RecebimentoAVista)
						{
						    DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
						    if (dadoRec instanceof RecebimentoGenerico)
						        ((RecebimentoGenerico)dadoRec).setDadosGenericos(conjuntoDadosGenericos);
						}
			    		else if(rec instanceof RecebimentoAPrazo) {
			    			
			    			// Every RecebimentoGenerico item of the installment receipt receives
			    			// the same set. Items of other types are left untouched.
			    			ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo) rec).getRecebimentos();
			    		    Enumeration enumeration = conjunto.elementos();
			    		    while (enumeration.hasMoreElements()) {
			    		    	DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();	    		    	
			    		    	if (dadoRec instanceof RecebimentoGenerico) {
								   	((RecebimentoGenerico)dadoRec).setDadosGenericos(conjuntoDadosGenericos);
								   	// A prestação value from the client data sets the item value
								   	// directly. Without it, the value is recalculated offline only
								   	// when there is a positive down payment or a back-office first
								   	// due date. Otherwise the item keeps its current value.
								   	if ( cmos.getDadosClienteCrediario() != null  &&
								   			cmos.getDadosClienteCrediario().getValPrestacao() != null ) {
										((RecebimentoGenerico)dadoRec).setValor(cmos.getDadosClienteCrediario().getValPrestacao());
									}
									else {
										// Sem valor de prestacao, calcula o valor da parcela quando ha entrada ou primeiro vencimento
										if ( ( cmos.getEntradaAcumulada() != null && cmos.getEntradaAcumulada().greater(CSIBigDecimal.ZERO) ) ||
											 ( cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getPrimeiroVencimento() != null ) ) {
											CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
											if (cmos.getDadosSeguro() != null && cmos.getDadosSeguro().getValorSeguro() != null)
												valorSeguro = cmos.getDadosSeguro().getValorSeguro();
											
											// The plan value passed is the transaction value plus
											// insurance: for example 1000.00 plus 50.00 gives
											// 1050.00, with the down payment deducted inside
											// buscaValorParcelaOffLine. The result is null for
											// plans that are not fixed-installment.
											CSIBigDecimal valorParcela = buscaValorParcelaOffLine(cmos.getPlanoPagamento(), componente, cmos.getValorTransicao().add(valorSeguro), cmos.getEntradaAcumulada());
											// Altera o valor da parcela com o calculado na POS
											((RecebimentoGenerico)dadoRec).setValor(valorParcela);
										}
									}
							    }
			    		    }
						}
        			}
	        	}				
		    } catch (Exception e) {
		    	// The error is only printed. Execution goes on to the final attach block with
		    	// whatever entries were collected.
		    	CSIDebug.println(e);
		    }
		}
		else if(cmos.getPedidoListaCasamento() != null && !cmos.getFlagPedidoLCOff() && cmos.getPedidoVenda() == null &&
				!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos) &&
				((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC() != null && 
				((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getRecebimentosPedidoLC().getValor().size() > 0 ) {
			
			PedidoListaCasamentoExtensivel pedidoLc = (PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento();
			if (pedidoLc != null) {
				if(pedidoLc.getRecebimentosPedidoLC() != null) {
					Vector recebimentosPedido = pedidoLc.getRecebimentosPedidoLC().getValor();
					// Scans every order receipt. Only installment receipts whose code equals the
					// expected index are used. If several match, the last one wins, because each
					// match overwrites the entrada, the code and the set.
					for (int i = 0; i < recebimentosPedido.size(); i++) {
						Recebimento recebimentoPedido = (Recebimento) recebimentosPedido.get(i);
						if (recebimentoPedido!=null){
							if (recebimentoPedido instanceof RecebimentoAPrazo){
								RecebimentoAPrazo recebimento = (RecebimentoAPrazo)recebimentoPedido;
								if (recebimento.getRecebimentos()!=null){
									if (recebimento.getCodigo() == cmos.getNumRecebimento() + 1) {
										if (recebimento.getEntrada() != null)
											((RecebimentoAPrazo)rec).setEntrada(recebimento.getEntrada());
										codigoRecebimento = recebimento.getCodigo();
										ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
										Enumeration itensRecebimentos = dadosRecebimento.elementos();
										// Only the first item of the matching receipt is read, and
										// it must be a RecebimentoGenerico or the cast throws. Its
										// set replaces conjuntoDadosGenericos only when it is
										// non-null.
										if (itensRecebimentos.hasMoreElements()){
											RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();
											if (recebimentoGenerico!=null){
												if (recebimentoGenerico.getDadosGenericos()!=null){
													conjuntoDadosGenericos = recebimentoGenerico.getDadosGenericos();
												}
											}
										}
									}									
								}	
							}
						}
					}
				}
			}
		} else {
			PedidoExtensivel pedidoVenda = (PedidoExtensivel) cmos.getPedidoVenda();
			String codCartaoBandeirado = "";
			// Stays "" if the parameter cannot be read, so the flagged-card entry below would then
			// have an empty identifier.
			String CARTAO_BANDEIRADO = "";
			try
			{
				CARTAO_BANDEIRADO = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
			}
			catch (Exception e)
			{
				CSIDebug.println("MicIncluiRecGenericoCrediario :: processa :: erro carregar CRED_CARTAO_BANDEIRADO");
			}
			
			// Analisar como vai passar no online
			if(cmos.getDadosClienteCrediario() != null &&
					  cmos.getDadosClienteCrediario().isEhBandeirado() &&
					  cmos.getDadosClienteCrediario().getCodigoCartaoBand() != null)
				codCartaoBandeirado = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
			else if(cmos.getFlagBandeirado() && cmos.getCodCartaoBand() != null)
				codCartaoBandeirado = cmos.getCodCartaoBand();
			
			// The sales-order receipts are matched the same way as on the PedidoListaCasamento
			// path: an installment receipt with the expected code, whose entrada, code and first
			// item's set are taken.
			if(pedidoVenda != null) {
				if(pedidoVenda.getPagamentos() != null) {
					Vector pagamentosPedido = pedidoVenda.getPagamentos();
					for (int i = 0; i < pagamentosPedido.size(); i++) {
						PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);
						if (pagamentoPedido!=null){
							if(pagamentoPedido.getRecebimento() != null ) {
								if (pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo){
									RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
									if (recebimento.getRecebimentos()!=null) {
										if (recebimento.getCodigo() == cmos.getNumRecebimento() + 1){
											if (recebimento.getEntrada() != null) {
												((RecebimentoAPrazo)rec).setEntrada(recebimento.getEntrada());															 
											}
											codigoRecebimento = recebimento.getCodigo();
											ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
											Enumeration itensRecebimentos = dadosRecebimento.elementos();
											if (itensRecebimentos.hasMoreElements()){																				
												RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico)itensRecebimentos.nextElement();
												// The flagged-card entry is included in the order's
												// own set, which conjuntoDadosGenericos now refers
												// to. If the first item has no set, the entry is
												// never used and conjuntoDadosGenericos keeps its
												// earlier value.
												DadoGenerico dadoGernerico  = new DadoGenerico(CARTAO_BANDEIRADO, codCartaoBandeirado, 2, "");
												DadoString dado = new DadoString();
												dado = new DadoString();
												dado.setValor(codCartaoBandeirado);
												dadoGernerico.setConteudo(dado);
												if (recebimentoGenerico!=null){
													if (recebimentoGenerico.getDadosGenericos()!=null){
														conjuntoDadosGenericos = recebimentoGenerico.getDadosGenericos();
														try {															
															conjuntoDadosGenericos.inclui(dadoGernerico);
														}catch (Exception e){
															// A failure to include the entry is only printed,
															// and the rest of the set is still used.
															CSIDebug.println("MicIncluiRecGenericoCrediario :: processa :: erro ao incluir dadoGernerico");
														}													
													}
												}}											
										}					
									}
								}
							}
						}
					}
				}
			}						
		}
		
		// Runs on every path and attaches the final set to the receipt's generic items.
		if(rec instanceof RecebimentoAVista)
		{
		    DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
		    if (dadoRec instanceof RecebimentoGenerico)
		        ((RecebimentoGenerico)dadoRec).setDadosGenericos(conjuntoDadosGenericos);
		}
		else if(rec instanceof RecebimentoAPrazo) {
			// O codigo do recebimento tem quer ser o mesmo que veio no pedidoVenda
			rec.setCodigo(codigoRecebimento);
			ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo) rec).getRecebimentos();
		    Enumeration enumeration = conjunto.elementos();
		    while (enumeration.hasMoreElements()) {
		    	DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();
		    	if (dadoRec instanceof RecebimentoGenerico) {
					((RecebimentoGenerico)dadoRec).setDadosGenericos(conjuntoDadosGenericos);
					if ( cmos.getDadosClienteCrediario() != null  &&
						 cmos.getDadosClienteCrediario().getValPrestacao() != null ) {
						// Altera o valor da parcela
						((RecebimentoGenerico)dadoRec).setValor(cmos.getDadosClienteCrediario().getValPrestacao());
					}
					// The write-back sits inside the loop, so it runs once for each generic item.
					// An installment receipt with no generic items is not written back by this
					// block.
					try {
						// Grava no cmos para recupera lo
						cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
				}
		    }			
		}
		
		return 0;
	}
	
	/**
	 * The back-office first due date has priority. Otherwise a date is calculated only for a
	 * rotativo event with code 28 or 36; in every other case the DadoData holds null. The method
	 * never returns null itself, and its only checked failure is ExcecaoDiaVencimentoNaoEncontrado
	 * from the day lookup.
	 */
	private DadoData dataPrimeiroVencimento(Componente componente, GerenciadorCMOS cmos, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoDiaVencimentoNaoEncontrado{
        Data primeiroVencimento = null;
		
		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
		// Eh dos dados que eh pasado pelo back office (DadosClienteCrediario)
		if ( dadosClienteCrediario != null && dadosClienteCrediario.getPrimeiroVencimento() != null ) {
			primeiroVencimento = dadosClienteCrediario.getPrimeiroVencimento();
		}
		else {
			
			if ( isEventoRecebimentoRotativo(cmos) ) {
				int codigoEventoRecebimento;
		        EventoRecebimento rotativo = cmos.getEventoRecebimentoRotativo();
		        // An extensible event uses its manual code, any other uses getCodigo(). Only this
		        // number is compared with 28 and 36.
		        if (rotativo instanceof EventoRecebimentoExtensivel)
		        	codigoEventoRecebimento = ((EventoRecebimentoExtensivel)rotativo).getCodigoManual();
		        else
		        	codigoEventoRecebimento = rotativo.getCodigo();

				if (codigoEventoRecebimento == 36 ||
					codigoEventoRecebimento == 28 ) {
					// Reading the day also resets it to 0 in the CMOS. A later read in the same
					// sale therefore gets 0, or throws when the client is not identified by card.
					int diaPrimeiraParcela = obtemDiaVencimentoCartao(cmos);
					
					// The day is also recorded as text in the client data, for example 10 becomes
					// "10".
					if (dadosClienteCrediario != null)
						dadosClienteCrediario.setDiaVencCartao(Integer.toString(diaPrimeiraParcela));
					
					Data dataCompra = componente.getDataMovimento();
					
					try {
						// create accepts only 28 and 36, which the test above guarantees. A
						// strategy can return null (code 28 with no matching window, or the null
						// strategy). An IllegalArgumentException from an invalid date is not
						// caught here and reaches processa's general catch.
						primeiroVencimento = CalculoDataPrimeiroVencimento.create(codigoEventoRecebimento).executar( dataCompra, diaPrimeiraParcela);
						
						int numeroCiclos = 0;
				        if (cmos.getPlanoPagamento() != null && cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixasExtensivel)
				        {
				        	// With more than one cycle the date is pushed forward by cycles minus
				        	// one months. For example, a date on the 10th of a month with 3 cycles
				        	// moves two months later.
				        	numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel) cmos.getPlanoPagamento()).getNumeroCiclos();
				        	if ( numeroCiclos > 1 && primeiroVencimento != null ) {
				        		primeiroVencimento = primeiroVencimento.somaMeses(numeroCiclos-1);
				        	}
				        }
					}
					catch(ExcecaoParametroInvalido e) {
						// A due day missing from the code-36 table gives no date instead of an
						// error.
						primeiroVencimento = null;
					}
				}
			}
		}
		DadoData dadoData = new DadoData();
		dadoData.setValor(primeiroVencimento);
		return dadoData;
	}
	
	/**
	 * True only for event type 0 with a rotativo event set. dataPrimeiroVencimento relies on the
	 * second condition before it reads the event's code.
	 */
	public static boolean isEventoRecebimentoRotativo(GerenciadorCMOS cmos)
	{
		boolean isTipoEventoRotativo = cmos.getTipoEventoSelecionado() == 0;
		boolean eventoRecebimentoNaoNulo = cmos.getEventoRecebimentoRotativo() != null;
		return isTipoEventoRotativo && eventoRecebimentoNaoNulo;
	}
	
	/**
	 * Consumes the stored first-installment day. In card-identification mode a stored 0 is
	 * returned as is. In any other mode 0 throws before the reset. After a successful read the
	 * CMOS day is set to 0.
	 */
	public static int obtemDiaVencimentoCartao(GerenciadorCMOS cmos) throws ExcecaoDiaVencimentoNaoEncontrado
	{
		int diaPrimeiraParcela;
        if (isModoIdClientePorCartao(cmos))
        	diaPrimeiraParcela = cmos.getDiaPrimeiraParcela();
        else
        {
        	diaPrimeiraParcela =cmos.getDiaPrimeiraParcela();
            if (diaPrimeiraParcela == 0)
               throw new ExcecaoDiaVencimentoNaoEncontrado();
        }
        
        try {
			cmos.setDiaPrimeiraParcela(0);
		} catch (ExcecaoNaoLocal e) {
			// A failed reset is only printed, and the day read is still returned.
			e.printStackTrace();
		}
        return diaPrimeiraParcela;
	}
	
	private static boolean isModoIdClientePorCartao(GerenciadorCMOS cmos)
	{
		String modoIdCliente = cmos.getModoIdentificacaoCliente();
		// The mode must not be null, since equalsIgnoreCase is called on it.
		boolean isIdClientePorCartao = modoIdCliente.equalsIgnoreCase("0"); 
		return isIdClientePorCartao;
	}
	
	/**
	 * Returns null unless the plan is a PlanoNumeroParcelasFixas. Otherwise it builds the
	 * installment dates, decides whether the equal-installment mode applies, recalculates the
	 * installments and returns the smallest installment value.
	 */
	public CSIBigDecimal buscaValorParcelaOffLine(PlanoPagamento plano, Componente componente, CSIBigDecimal valorPlano, CSIBigDecimal valEntrada) 
	{
		CSIBigDecimal retornoValor = null;
		GerenciadorCMOS cmos = null;
		CSIBigDecimal valorTotal = valorPlano;
		
		if ( plano != null && plano instanceof PlanoNumeroParcelasFixas ) {
			PlanoNumeroParcelasFixas pFixo = (PlanoNumeroParcelasFixas) plano;
			ConjuntoParcela parcelas = new ConjuntoParcela();
			// Dates are computed from the plan's stored parcels before any recalculation, and are
			// passed in installment order to calculaParcelas.
			Vector vetor = calculaDatas(componente, pFixo);
	
			boolean ehParcelasFixas = false;
			
	        if ( pFixo instanceof PlanoNumeroParcelasFixasExtensivel )
	        	ehParcelasFixas = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getEntradaIgualParcelas();
	        /*
	         * Com entrada igual as parcelas, so considera parcelas iguais
	         * se o valor da primeira parcela for igual ao valor da entrada
	         */
	        if ( ehParcelasFixas ) {
	        	// The equal-installment mode is kept only when the plan's first stored parcel
	        	// value equals the down payment. The debug line below is printed whenever the flag
	        	// was set, whether or not the values match.
	        	CSIBigDecimal valorParcelaInicial = ((Parcela)pFixo.getParcelas().elementos().nextElement()).getValor();
	        	ehParcelasFixas = valorParcelaInicial.equals(valEntrada);
	            CSIDebug.println("MicIncluiRecGenericoCrediario :: buscaValorParcelaOffLine :: Entrada diferente da parcela, irá desconsiderá parcelas iguais.");
	        }
	        
	        // With equal installments the financed total keeps the down payment. Otherwise the
	        // down payment is deducted: for example a plan value of 1100.00 with 100.00 down gives
	        // 1000.00.
	        if ( ! ehParcelasFixas )
	        	valorTotal = valorPlano.subtract(valEntrada);
	        
			try {
			  if ( pFixo instanceof PlanoNumeroParcelasFixasExtensivel ) {
			      try {
			    	  cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			      }
			      catch (ClassCastException e) {
			    	  CSIDebug.println("MicIncluiRecGenericoCrediario :: buscaValorParcelaOffline :: ERRO :: "+e);
			      }
			      // When the back office supplied a first due date, the plan's interest grace is
			      // set to the value subtraiDatas gives between that date and the movement date.
			      // An invalid grace is only printed.
			      if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getPrimeiroVencimento() != null) {

				        int diferenca = cmos.getDadosClienteCrediario().getPrimeiroVencimento().subtraiDatas(componente.getDataMovimento());
				        try {
				            pFixo.setCarenciaJuros(diferenca);
				        } catch (ExcecaoCarenciaInvalida e) {CSIDebug.println("MicIncluiRecGenericoCrediario :: buscaValorParcelaOffline :: ERRO :: "+e);}
			      }			      
			      
			      // Extensible plans receive the equal-installment flag. The plain plan at 730
			      // always has the down payment deducted and ignores both the flag and the grace.
			      parcelas = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaParcelas(vetor, valorTotal, componente.getDataMovimento(), componente.getConfiguracao().getParametroInternacionalizacao(), ehParcelasFixas);
			  }
			  else
				  parcelas = pFixo.calculaParcelas(vetor, valorPlano.subtract(valEntrada), componente.getDataMovimento(), componente.getConfiguracao().getParametroInternacionalizacao());
			} catch (ExcecaoCSIBigDecimalInvalido e1) {CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoCSIBigDecimalInvalido "+e1);
			} catch (ExcecaoDataInvalida e1) {CSIDebug.println(" :: buscaPlanoEventoCalculado:: ExcecaoDataInvalida"+e1);	}
			
			
			
			// The first installment seeds the minimum, and the loop keeps the smallest value. For
			// example, values 105.30, 105.27 and 105.27 give 105.27.
			Parcela primeiraParcela = (Parcela)parcelas.elementos().nextElement();
			CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
			if(primeiraParcela != null){					
				menorValParcela = primeiraParcela.getValor();
			}
			
			for (Enumeration enumer = parcelas.elementos(); enumer.hasMoreElements();) {
				Parcela parcela = (Parcela)enumer.nextElement();
				if(menorValParcela.greater(parcela.getValor()))
				{
					menorValParcela = parcela.getValor();
				}							
			}
			retornoValor = menorValParcela;
			
			
		}
		return retornoValor;
	}

	/**
	 * Sorts the parcels by number, computes one date for each in that order, then rearranges the
	 * dates into the plan's enumeration order. The result has one date per parcel.
	 */
	private Vector calculaDatas(Componente componente, PlanoNumeroParcelasFixas pFixo)
	{		
		Data dPrimeiraParcela = componente.getDataMovimento();
		Vector vetor = new Vector();
		
		// Ordenar o vetor
		Enumeration parcelas = pFixo.buscaParcelas();
		int tamanho = pFixo.getParcelas().tamanho();
		
		// The plan's parcel enumeration is copied into an array of tamanho elements and sorted
		// ascending by parcel number using Comparador2.
		Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho);
		Arrays.sort(arrayParcelas, new Comparador2());
		
		Enumeration parcelasAux = pFixo.buscaParcelas();
		// posicoesParcelas records the parcel numbers in the plan's own enumeration order and is
		// used as an index map at the end.
		int[] posicoesParcelas = new int[tamanho];
		int j = 0;
		while (parcelasAux.hasMoreElements()) {
			Parcela p = (Parcela)parcelasAux.nextElement();
			posicoesParcelas[j++] = p.getNumero();
		}
		
		for (int i = 0; i < arrayParcelas.length; i++) {
			Parcela p = (Parcela)arrayParcelas[i];
			Data dCalculada = pFixo.calculaData(p, componente.getDataMovimento());
			Data dEscolhida = null;
			
			// With a fixed due date, every parcel is dated from the movement date. Otherwise the
			// first sorted parcel is dated from the movement date and becomes the base date for
			// all later parcels.
			if (pFixo.getDataVencimentoFixo()) {
				dEscolhida = dCalculada;
			}
			else {
				dCalculada = pFixo.calculaData(p, dPrimeiraParcela);
				dEscolhida = dCalculada;
				if (i == 0) {
					dPrimeiraParcela = dEscolhida;
				}
			}
			vetor.addElement(dEscolhida);
		}
		
		// Ordena o vetor (eh usado pelo metodo 
		// calculaParcelas) de ConjuntoParcelas
		if(vetor.size()>0){
			Vector vetorAux = new Vector();
			for (int k = 0; k < tamanho; k++) {
				vetorAux.add(k, vetor.get(posicoesParcelas[k]));
			}	
			vetor = vetorAux;
		}

                          return vetor;
	}
	
	// Classe inner para comparar as parcelas
	class Comparador2 implements Comparator {

		/**
		 * Compara numeros
		 * @param parcela1 Parcela 1
		 * @param parcela2 Parcela 2
		 * @return          - 1 se p1 < p2<br />
		 *                    0 se p1 == p2<br />
		 *                    1 se p1 > p2
		 */
		public int compare(Object parcela1, Object parcela2)
		{
			int v1 = ((Parcela)parcela1).getNumero();
			int v2 = ((Parcela)parcela2).getNumero();
			if (v1 < v2) {
				return -1;
			}
			else if (v1 == v2) {
				return 0;
			}
			else {
				return 1;
			}
		}
		
	    /**
	     * Takes a Parcela and so only overloads Object.equals. It delegates to the inherited
	     * identity comparison.
	     */
	    public boolean equals( Parcela parcela2 )
	    {
	      return super.equals(parcela2);
	    }
	}
	

	
	/**
	 * Strategy for the first due date of a rotativo purchase, chosen by event code. create returns
	 * one shared instance per code. createNullCalculo gives a shared instance that returns no date
	 * and accepts any day.
	 */
	public static abstract class CalculoDataPrimeiroVencimento
	{

		/**
		 * Created lazily on the first createNullCalculo call and reused afterwards.
		 */
		private static CalculoDataPrimeiroVencimento calculoNull;
		
		abstract boolean isDiaVencimentoValido(int dia);
	    abstract Data executar( Data dataCompra, int diaVencimento  ) throws ExcecaoParametroInvalido;
            
		protected static CalculoDataPrimeiroVencimento createNullCalculo()
		{
			if (calculoNull == null) {
				calculoNull = new CalculoDataPrimeiroVencimento() {
                                
					Data executar(Data dataCompra, int diaVencimento) throws ExcecaoParametroInvalido {
						return null;
					}

					boolean isDiaVencimentoValido(int dia) {
						return true;
					}
				};
			}
			return calculoNull;
		}
                        
		/**
		 * Code 28 maps to the configured-window strategy and 36 to the cut-off table strategy. Any
		 * other code throws IllegalArgumentException.
		 */
		static CalculoDataPrimeiroVencimento create(int codigoRotativo) {	
			CalculoDataPrimeiroVencimento resultado;
			switch (codigoRotativo) {	
				case 28:
	                resultado = CalculoDataPrimeiroVencimento28.getInstancia();
	                break;
	        	case 36:
	                resultado = CalculoDataPrimeiroVencimento36.getInstancia();
	                break;	        	
				default:
					throw new IllegalArgumentException("Argumento inválido: " + codigoRotativo);
			}
			return resultado;
		}
	}
	
	/**
	 * The due date depends on whether the purchase day is on or before the cut-off day configured
	 * for the chosen due day.
	 */
	private static class CalculoDataPrimeiroVencimento36 extends CalculoDataPrimeiroVencimento
	{
		private static CalculoDataPrimeiroVencimento36 instance;
		/**
		 * Loaded once, when the single instance is created. A malformed TAB_PONTOS_CORTE therefore
		 * throws from getInstancia, and that error is not caught there.
		 */
		Map pontosCorte = leArquivoPontosCorte();	
		    
		/**
		 * Builds the due day in the purchase month, then adds one month, or two when the purchase
		 * day is past the cut-off. For example, with a cut-off of 3 for due day 10, a purchase on
		 * the 2nd gives the 10th of the next month and a purchase on the 5th gives the 10th two
		 * months later.
		 */
		Data executar(Data dataCompra, int diaVencimento) throws ExcecaoParametroInvalido
		{
			int diaCompra = dataCompra.getDia();
			int diaPontoCorte = getDiaPontoCorte(diaVencimento);
			
			int mesesSomar;
			if( diaCompra <= diaPontoCorte ){
				// se o dia da compra for menor ou igual que o dia do ponto de corte 
	            //ateh o dia do ponto de corte, a primeira parcela vencera em um mes
				mesesSomar = 1;
			}
			else {
				// se passar do ponto de corte, entao a primeira parcela vencera em 2 meses
				mesesSomar = 2;
			}
			
			try {                 
				// The day is set before the months are added, so it must be valid in the purchase
				// month. Any Data constructor exception is rethrown as IllegalArgumentException.
				Data resultado = new Data(diaVencimento,dataCompra.getMes(),dataCompra.getAno()).somaMeses(mesesSomar);
				return resultado;
			} catch (ExcecaoDiaInvalido e) {
				// FIXME não conta dia invalido (ex.: dia 31 em Fevereiro)
				throw new IllegalArgumentException(e.toString());
			} catch (ExcecaoMesInvalido e) {
				throw new IllegalArgumentException(e.toString());
			} catch (ExcecaoAnoInvalido e) {
				throw new IllegalArgumentException(e.toString());
			}
		}		    								   
		
		/**
		 * Parses "dueDay,cutOff" pairs separated by ";". For example "10,3;20,13" maps 10 to 3 and
		 * 20 to 13. A repeated due day keeps the last pair, and a token without a comma or with
		 * non-numeric parts throws.
		 */
		private static Map leArquivoPontosCorte(){
			Map resultado = new HashMap();
			
			String stringPontosCorte = ParametrosGeraisPDV.getDescricao("TAB_PONTOS_CORTE");
			StringTokenizer st = new StringTokenizer ( stringPontosCorte, ";") ;
			while (st.hasMoreTokens()){
				String token = st.nextToken();
			  	String[] splited = token.split(",");
			    Integer diaVencimento = Integer.valueOf(splited[0]);
			    Integer pontoCorte = Integer.valueOf(splited[1]);					
			    resultado.put(diaVencimento,pontoCorte);
			}
			return resultado;
		}
		boolean isDiaVencimentoValido(int dia)
		{
			return pontosCorte.containsKey(new Integer(dia));
		}
		/**
		 * A due day that is not in the table throws ExcecaoParametroInvalido, which
		 * dataPrimeiroVencimento turns into a missing date.
		 */
		private int getDiaPontoCorte(int diaVencimento) throws ExcecaoParametroInvalido{
			if (!isDiaVencimentoValido(diaVencimento)) {
				throw new ExcecaoParametroInvalido();
			}
			return ((Integer) pontosCorte.get(new Integer(diaVencimento))).intValue();
		}
	

		/**
		 * Lazy singleton, so the table is read at most once and later parameter changes are not
		 * seen.
		 */
		static CalculoDataPrimeiroVencimento getInstancia() {
			if (instance == null) {
				instance = new CalculoDataPrimeiroVencimento36();
			}
			return instance;
		}
		
	}
	
	/**
	 * Looks up the due date in the VencimentoOff windows read from GerenciadorParametros when the
	 * instance is created.
	 */
	public static class CalculoDataPrimeiroVencimento28  extends CalculoDataPrimeiroVencimento
	{
		private static CalculoDataPrimeiroVencimento instance;
		
		private final VencimentoOff[] vencimentoOffs;
		
		/**
		 * If reading the windows fails, the constructor throws, and getInstancia falls back to the
		 * null strategy.
		 */
		private CalculoDataPrimeiroVencimento28() throws ParseException, ExcecaoLocal, IOException {
			vencimentoOffs = GerenciadorParametros.getMyInstance().getVencimentosOff(); 
		}
		
		Data executar(Data dataCompra, int diaVencimento) {
			Data resultado = procuraVencimento(dataCompra, diaVencimento);
			return resultado;
		}
		/**
		 * Keeps only the windows for the given due day and returns the due date of the first one
		 * that contains the purchase date. It returns null when no window has that day or none
		 * contains the date.
		 */
		private Data procuraVencimento(Data dataCompra, int diaVencimento) {
			Data resultado = null;
			VencimentoOff[] filtradosPorDia = filtraPorDiaVencimento( diaVencimento,
							vencimentoOffs);
			if (filtradosPorDia.length == 0) {
				resultado = null;
				return resultado;
			}
			for (int i = 0; i < filtradosPorDia.length; i++) {
				if (filtradosPorDia[i].contem(dataCompra)) {
					resultado = filtradosPorDia[i].getDataVencimento();
					return resultado;
				}
			}
			return resultado;
		}
		
		/**
		 * Returns the windows whose due day matches, in their original order. The result is empty
		 * when none match.
		 */
		public static VencimentoOff[] filtraPorDiaVencimento(int diaVencimento,
                				        VencimentoOff[] vencimentoOffs) {
			List filtrados = new ArrayList();
			for (int i = 0; i < vencimentoOffs.length; i++) {
				VencimentoOff vencimentoOffAtual = vencimentoOffs[i];				
				boolean mesmoDia =(vencimentoOffAtual.getDiaVencimento() == diaVencimento);
				if (mesmoDia) {
					filtrados.add(vencimentoOffAtual);
				}
			}
	                                                        return (VencimentoOff[])(VencimentoOff[])filtrados.toArray(new VencimentoOff[filtrados.size()]);
		}
		
		/**
		 * A failed construction caches the null strategy. From then on, every code-28 calculation
		 * returns null until the process restarts.
		 */
		static CalculoDataPrimeiroVencimento getInstancia() {
			if (instance == null) {
				try {
					instance = new CalculoDataPrimeiroVencimento28();
				} catch (Throwable e) {
					instance = createNullCalculo();
					e.printStackTrace();
				}
			}
			return instance;
		}
		/**
		 * Accepts every day, because validity is decided by whether a configured window matches in
		 * procuraVencimento.
		 */
		boolean isDiaVencimentoValido(int dia) {
			boolean resultado = true;
			return resultado;
		}
	}
	
}
