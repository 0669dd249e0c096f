/*
 * Merges the pending operations and pending receipts held by the CMOS manager into the current
 * operator's totals, then stores the whole totals set back in the CMOS. processa reads the
 * operator's TotalOperador and goes through the operation-to-values map, moving processed
 * complementary warranties out of fiscal sale values. It then adds the receipts of the CMOS
 * payment transaction, once as PAGTO_GENERICO values and once as VENDA_CUPOM_FISCAL encargos.
 * Pending change, warranty and protected-purchase amounts follow, and returned change is
 * subtracted last. buscaRecebimentoPendente also fills valorCompraProtegida, so it has to run
 * before the protected-purchase block; each failure branch reports through the component and
 * returns 2, and success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoOpcaoDeTroco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Micro que atualiza os totais do operador com as operacoes e recebimentos pendentes.
 */
public class MicAtualizacaoTotaisPendente extends MicAtualizacaoTotaisRecebidos{
	
	

	/**
	 * Returns 0 once every total has been merged and the set stored in the CMOS. Most lookup
	 * failures build a TransacaoErroDadoInvalido, hand it to componente.trataExcecaoMic and return
	 * 2 at once, so the steps after the failing one are not applied.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		// Kept in the field because internacionalizacao() reads the rounding parameters through
		// it; it has to be set before any arredonda call below.
		this.componente = componente;
		GerenciadorCMOS cmos;
		
    	try {
			// The peripheral has to be a GerenciadorCMOS. Any other type is reported as an invalid
			// cast and ends the micro with 2 before any total is touched.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    	} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
    	}
    	
    	// This one set is read once, changed in place through totalOperador, and written back with
    	// atualizaElemento and setConjuntoTotalOperador near the end.
    	ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
    	
    	/**
    	 * Valor total de garantias, acumulado e atualizado somente no totalizador de garantia complementar.
    	 */
    	CSIBigDecimal valorTotalGarantia = CSIBigDecimal.ZERO;
    	
    	
    	TotalOperador totalOperador;
    	
    	try {
    		// The operator key is paired with the CMOS differentiator. The same differentiator is
    		// passed to atualizaElemento on write-back, so both calls address the same element.
    		totalOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciadorChave(cmos));
    	} catch (ExcecaoP2k e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
    	
    	// Keys are operation descriptions and values are Vectors of ObjetoChaveValorTrans. A null
    	// map from the CMOS becomes an empty one, so the loop is simply skipped.
    	Hashtable opPendentes = operacoesPendentes(cmos);
    	
    	Enumeration enumOpPendentes = opPendentes.keys();
    	while(enumOpPendentes.hasMoreElements()){
    		// Reset for each operation type so that values never carry over from one key to the
    		// next.
    		CSIBigDecimal valorAcumuladoObjeto = CSIBigDecimal.ZERO;
    		String tipoOperacao = (String)enumOpPendentes.nextElement();
    		// Turns the description key into the TiposOperacao code compared below, such as
    		// PAGAMENTO_CREDIARIO or VENDA_CUPOM_FISCAL, and used to find the operation total.
    		String constante = buscaConstanteTiposOperacoes(tipoOperacao);
    		
    		CSIDebug.println("MicAtualizaTotaisPendente :: Tipo de Operacao Na Hash de Pendente:: " + constante);
    		
    		

    		TotalOperacao totalOperacao;
    		
    		try {
				totalOperacao = totalOperador.buscaOtimizadaTotalOperacao(constante);
				// The coupon count grows by one per operation type, not per entry: three pending
				// crediário payments under one key add 1.
				totalOperacao.setNumeroCupons(totalOperacao.getNumeroCupons() + 1);
				Vector vetorObjetoChaveValorTrans = (Vector)opPendentes.get(tipoOperacao);
				
				for (int i = 0; i < vetorObjetoChaveValorTrans.size(); i++) {
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)vetorObjetoChaveValorTrans.get(i);
					// Each pending entry adds its transaction value to the running sum for this
					// operation.
					valorAcumuladoObjeto = valorAcumuladoObjeto.add(obj.getValorTransacao());
					
					// encargos ou descontos
					CSIBigDecimal valorEncargo = CSIBigDecimal.ZERO;
					CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

					// For crediário payments the local transaction is reloaded to read its
					// encargos and descontos. When buscaTransacaoLocal returns null, or the
					// transaction is not a TransacaoPagamento, only the value is counted.
					if (constante.equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
						Transacao trans = buscaTransacaoLocal(componente,obj.getChaveTransacao());
						
						if(trans!=null){
							if(trans instanceof TransacaoPagamento){
								CSIBigDecimal tempEncargo = buscaValorEncargo((TransacaoPagamento)trans);
								valorEncargo = valorEncargo.add(tempEncargo);
								
								CSIBigDecimal tempDesconto = buscaValorDesconto((TransacaoPagamento)trans);
								valorDesconto = valorDesconto.add(tempDesconto);
								
								CSIDebug.println("MicAtualizaTotaisPendente :: processa :: ValorDesconto:: " + valorDesconto);
								
								CSIDebug.println("MicAtualizaTotaisPendente :: processa :: ValorEncargo:: " + valorEncargo);
								
								// Only positive amounts are added, so a transaction without
								// discount or charges leaves both totals unchanged.
								if(valorDesconto.greater(CSIBigDecimal.ZERO))
									totalOperacao.setValorDescontos(totalOperacao.getValorDescontos().add(valorDesconto));
								if(valorEncargo.greater(CSIBigDecimal.ZERO))
									totalOperacao.setValorEncargos(totalOperacao.getValorEncargos().add(valorEncargo));
							}
							
						}
						
					} else if (constante.equalsIgnoreCase("VENDA_CUPOM_FISCAL")){
						/** 
						 * Tratamento para exclusao do valor de garantia complementar do valor total do notaClienteFiscal
						 */
						
						Transacao trans = buscaTransacaoLocal(componente,obj.getChaveTransacao());

						// For fiscal sales, processed complementary warranty items are taken out
						// of the sale value and gathered in valorTotalGarantia. For example, a
						// warranty of 50.00 with quantity 2 subtracts 100.00 here and adds 100.00
						// to the warranty total.
						if (trans != null && trans instanceof TransVendaComPedido) {
							Enumeration enumConjuEv = ((TransVendaComPedido)trans).getConjuntoEventoTransacoes().elementos();
							while (enumConjuEv.hasMoreElements()) {
								EventoTransacao ev = (EventoTransacao) enumConjuEv.nextElement();
								if (ev instanceof ItemGarantiaComplementar) {
									ItemGarantiaComplementar itemGarComp = ((ItemGarantiaComplementar)ev);
									// Only items whose status equals "processada", ignoring case,
									// are moved. Others stay inside the sale value.
									if (itemGarComp.getStatus().equalsIgnoreCase("processada")) {
										// The quantity is turned into a string to build the
										// CSIBigDecimal multiplier, and the same product is used
										// for both the addition and the subtraction.
										valorTotalGarantia = valorTotalGarantia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal("" + itemGarComp.getQuantidade() +"" )));
										valorAcumuladoObjeto = valorAcumuladoObjeto.subtract(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal("" + itemGarComp.getQuantidade() +"" )));
									}
								}
							}
						}
					}
					
				}
				
			} catch (ExcecaoP2k e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			
			// Only a positive net value is posted. A 100.00 sale whose warranties total 100.00
			// nets zero and posts no receipt, though its coupon count was already raised above.
			if (valorAcumuladoObjeto != null && valorAcumuladoObjeto.greater(CSIBigDecimal.ZERO)) {
				TotalRecebimento tReceb = null;

				ChaveInteira chaveForma;
				try {
					// The pending receipt form key comes from the PDV parameter
					// FORMAS_RECEBIMENTO_PENDENTE. Any exception while reading, trimming or
					// parsing it falls back to 740.
					chaveForma = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
				} catch (Exception e) {
					chaveForma = new ChaveInteira(740);
				}

				try {
					// The receipt total is kept per form key and the configured default currency.
					tReceb = totalOperacao.buscaOtimizadaTotalRecebimento(chaveForma, componente.getConfiguracao().getMoedaPadrao().getChaveString());
				} catch (ExcecaoP2k e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}

				// The net value is rounded by the internationalization parameters before it is
				// added. ValorMoedaUtilizada is then set to the new cumulative Valor, and the
				// quantity grows by one for each operation type.
				tReceb.setValor(tReceb.getValor().add(internacionalizacao().arredonda(valorAcumuladoObjeto)));
				tReceb.setValorMoedaUtilizada(tReceb.getValor());
				tReceb.setQuantidade(tReceb.getQuantidade() + 1);
				// The updated receipt is stored into the operation first, then the operation into
				// the operator.
				totalOperacao.atualizaTotalRecebimento(tReceb);
				totalOperador.atualizaTotalOperacao(totalOperacao);
			}
    	}
    	
    	// Atualizacao do valor de garantia complementar nos totais por operador.
    	if (valorTotalGarantia != null && valorTotalGarantia.greater(CSIBigDecimal.ZERO)) {
    		
    		TotalOperacao tOperacaoGarantiaComplementar = null;
			try {
				// Warranty amounts moved out of fiscal sales are posted to GARANTIA_COMPLEMENTAR
				// under the same pending form key used above.
				tOperacaoGarantiaComplementar = totalOperador.buscaOtimizadaTotalOperacao("GARANTIA_COMPLEMENTAR");
			} catch (ExcecaoP2k e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			ChaveInteira chaveForma;
			
			try {
				chaveForma= new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
			} catch (Exception e) {
				chaveForma = new ChaveInteira(740);
			}
			TotalRecebimento tRecebGarantia = null;
			
			try {
				tRecebGarantia = tOperacaoGarantiaComplementar.buscaOtimizadaTotalRecebimento(chaveForma,componente.getConfiguracao().getMoedaPadrao().getChaveString());
			} catch (ExcecaoP2k e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			
			// Unlike the operation receipts, this amount is added without rounding,
			// ValorMoedaUtilizada is raised by the same amount, and the quantity is left
			// unchanged.
			tRecebGarantia.setValor(tRecebGarantia.getValor().add(valorTotalGarantia));
			tRecebGarantia.setValorMoedaUtilizada(tRecebGarantia.getValorMoedaUtilizada().add(valorTotalGarantia));
			tOperacaoGarantiaComplementar.atualizaTotalRecebimento(tRecebGarantia);
			totalOperador.atualizaTotalOperacao(tOperacaoGarantiaComplementar);
    		
    	}

    	/* ****************** atualizando total operador ********************* */
        
    	
    	
    	
    	Vector vetorRecebimento = null;
    	
    	int chaveCartaoProprio;
    	
    	try {
			// Reads the receipts of the payment transaction whose key the CMOS holds and
			// accumulates valorCompraProtegida. Any exception here returns 2 without reporting to
			// the component.
			vetorRecebimento = buscaRecebimentoPendente(componente, cmos.getChaveTransacao());
			chaveCartaoProprio = 998;
		} catch (ExcecaoP2k e) {
			return 2;
			
		} catch (Exception e) {
			return 2;
		}
		
		// buscando o codigo da forma de pagamento configurada como cartao proprio
		try{
			// The own-card form code comes from FORMA_RECEBIMENTO_CARTAO_PROPRIO. Any failure to
			// read or parse it falls back to 998, and that value replaces the one assigned above.
			chaveCartaoProprio = Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim());
		}catch(Exception e){
			chaveCartaoProprio = 998;
		}
		
		Recebimento recebimento = null;
		TotalOperacao tOperacao = null; 
		
		/**
		 *  atualizando totais das operacoes com o valor dos recebimentos
		 * Para o cartao proprio o valor da entrada eh descontado
		 **/
		if(vetorRecebimento != null && !vetorRecebimento.isEmpty()){
			Enumeration enumVetorRecebimentos = vetorRecebimento.elements();
			
			// Makes the PAGTO_GENERICO coupon count grow only once per call, however many receipts
			// the payment carries.
			boolean setarNumeroCupom = false;
			while(enumVetorRecebimentos.hasMoreElements()){
				CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
				try {
					recebimento = (Recebimento) enumVetorRecebimentos.nextElement();
					// The operation is looked up for each receipt, including receipts whose gross
					// value turns out to be zero or null.
					tOperacao = totalOperador.buscaOtimizadaTotalOperacao("PAGTO_GENERICO");
					if(!setarNumeroCupom){
						tOperacao.setNumeroCupons(tOperacao.getNumeroCupons() + 1);
						setarNumeroCupom = true;	
					}
				} catch (ExcecaoP2k e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				// Only receipts with a positive gross value are counted.
				if(recebimento != null && recebimento.getValorBruto() != null && recebimento.getValorBruto().greater(CSIBigDecimal.ZERO)){

					// The form key is cast to ChaveInteira. For an own-card receipt the object is
					// cast to RecebimentoAPrazo, and a positive down payment (entrada) is kept
					// aside to be taken out of the posted value.
					if(chaveCartaoProprio == ((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor()){
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
						if(recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)){
							valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();
						}
					}
					
					TotalRecebimento tReceb = null;
					try {
						// The receipt total is looked up by the receipt's own form key in the
						// default currency.
						tReceb = tOperacao.buscaOtimizadaTotalRecebimento(recebimento.getFormaRecebimentoAssociada(), componente.getConfiguracao().getMoedaPadrao().getChaveString());
					} catch (ExcecaoP2k e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
					// Valor grows by the rounded gross minus the down payment. For example, an
					// own-card receipt of 500.00 with an entrada of 100.00 adds 400.00, and the
					// quantity grows by one.
					tReceb.setValor(tReceb.getValor().add(internacionalizacao().arredonda(recebimento.getValorBruto().subtract(valEntradaCartaoProprio))));
					tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().subtract(valEntradaCartaoProprio));
					tReceb.setQuantidade(tReceb.getQuantidade() + 1);
					tOperacao.atualizaTotalRecebimento(tReceb);
					totalOperador.atualizaTotalOperacao(tOperacao);
				}
			}
		}
		
		/** 
		 * fazendo a atualização dos totais FINANCEIROS da operacao venda cupom fiscal
		 * No caso de existir recebimento com o cartao proprio o valor dos encargos
		 * financeiros eh somados
		 **/
		
		if(vetorRecebimento != null && !vetorRecebimento.isEmpty()){
			// A second pass over the same receipts posts financing charges to VENDA_CUPOM_FISCAL.
			Enumeration enumVetorRecebimentos = vetorRecebimento.elements();
			while(enumVetorRecebimentos.hasMoreElements()){
				try {
					recebimento = (Recebimento) enumVetorRecebimentos.nextElement();
					tOperacao = totalOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
				} catch (ExcecaoP2k e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				
				if(recebimento != null && recebimento.getValorBruto() != null && recebimento.getValorBruto().greater(CSIBigDecimal.ZERO)){
					CSIBigDecimal valorEncargoFinanceiro = CSIBigDecimal.ZERO;
					// Only own-card receipts add charges. Other positive receipts add zero but
					// still store the operation back into the operator.
					if(chaveCartaoProprio == ((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor()){
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
						ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
						if(cj != null){
							Enumeration en = cj.elementos();
							if(en != null){
								// usa apenas o primeiro recebimento generico com dados genericos
								while(en.hasMoreElements()){
									// Takes the first generic receipt that has generic data and
									// leaves the loop after it, whether or not reading the charge
									// succeeded.
									RecebimentoGenerico recGenerico = (RecebimentoGenerico)en.nextElement();
									if(recGenerico != null && recGenerico.getDadosGenericos() != null){
										try {
											// Reads the item keyed by the CRED_VALOR_FINANCIAMENTO
											// parameter. A missing item or content of another type
											// is logged and leaves the charge at zero.
											DadoGenerico dadoGenericoEncargo = recGenerico.getDadosGenericos().busca(new ChaveString(ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO")));
											valorEncargoFinanceiro = ((DadoCSIBigDecimal) dadoGenericoEncargo.getConteudo()).getValor();
										}catch (Exception e){
											CSIDebug.println(e);
										}
										break;
									}
								}
							}
						}
					}
					
					// A null encargos total is replaced by this receipt's charge instead of being
					// added to.
					if(tOperacao.getValorEncargos() != null)
						tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(valorEncargoFinanceiro));
					else
						tOperacao.setValorEncargos(valorEncargoFinanceiro);
					
					totalOperador.atualizaTotalOperacao(tOperacao);
				}
			}
		}
		
		/**
		 * Buscando os trocos em pendente
		 */
		TotalOperacao tOperacao2 = null;
		// The values of the CMOS pending change table are ObjetoOpcaoDeTroco entries.
		Hashtable tableTrocoNaoDevolvido = cmos.getHashTrocoEmPendente();
		CSIBigDecimal trocoDevolvido = CSIBigDecimal.ZERO;
			if(tableTrocoNaoDevolvido != null && !tableTrocoNaoDevolvido.isEmpty()){
				Enumeration enumHashTrocoNaoDevolvido = tableTrocoNaoDevolvido.elements();
				while(enumHashTrocoNaoDevolvido.hasMoreElements()){
					ObjetoOpcaoDeTroco objOpcaoTroco = (ObjetoOpcaoDeTroco)enumHashTrocoNaoDevolvido.nextElement();
					// Positive change with a form code other than 1 is posted to
					// TROCO_NAO_DEVOLVIDO_PENDENTE under its own form. Form code 1 is summed into
					// trocoDevolvido instead. For example, 5.00 under form 1 and 3.00 under form 7
					// post 3.00 to form 7, and 5.00 is subtracted from PAGTO_GENERICO at the end.
					if(objOpcaoTroco != null && objOpcaoTroco.getValorTroco() != null && objOpcaoTroco.getValorTroco().greater(CSIBigDecimal.ZERO) && objOpcaoTroco.getCodigoForma()!= 1){
						TotalRecebimento tReceb = null;
						
						try {
							tOperacao2 = totalOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_PENDENTE");
						} catch (ExcecaoP2k e) {
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro);
							return 2;
						}
						
						try {
							tReceb = tOperacao2.buscaOtimizadaTotalRecebimento(new ChaveInteira(objOpcaoTroco.getCodigoForma()), componente.getConfiguracao().getMoedaPadrao().getChaveString());
						} catch (ExcecaoP2k e) {
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro);
							return 2;
						}
						// Only Valor changes here, rounded. Quantity and ValorMoedaUtilizada of
						// the change receipt stay as they were.
						tReceb.setValor(tReceb.getValor().add(internacionalizacao().arredonda(objOpcaoTroco.getValorTroco())));
						tOperacao2.atualizaTotalRecebimento(tReceb);
						totalOperador.atualizaTotalOperacao(tOperacao2);
						continue;
					}else if(objOpcaoTroco != null && objOpcaoTroco.getValorTroco() != null && objOpcaoTroco.getValorTroco().greater(CSIBigDecimal.ZERO) && objOpcaoTroco.getCodigoForma()== 1){
						trocoDevolvido =trocoDevolvido.add(objOpcaoTroco.getValorTroco());
					}
				}
			}	
		/**
		 * Buscando Compra Protegida
		 */
			
				
		if (valorCompraProtegida != null && valorCompraProtegida.greater(CSIBigDecimal.ZERO)) {
	    		
    		// Posts the insured amounts gathered by buscaRecebimentoPendente to
    		// SEGURO_COMPRA_PROTEGIDA. It depends on that call having already run in this method.
    		TotalOperacao tOperacaoCompraProtegida = null;
			try {
				tOperacaoCompraProtegida = totalOperador.buscaOtimizadaTotalOperacao("SEGURO_COMPRA_PROTEGIDA");
			} catch (ExcecaoP2k e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			ChaveInteira chaveForma;
			
			try {
				// Protected-purchase amounts are filed under the own-card form key, with the same
				// 998 fallback as above.
				chaveForma= new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim()));
			} catch (Exception e) {
				chaveForma = new ChaveInteira(998);
			}
			TotalRecebimento tRecebCompraProtegida = null;
			
			try {
				tRecebCompraProtegida = tOperacaoCompraProtegida.buscaOtimizadaTotalRecebimento(chaveForma,componente.getConfiguracao().getMoedaPadrao().getChaveString());
			} catch (ExcecaoP2k e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			
			// Added without rounding. Valor and ValorMoedaUtilizada both grow by the insured
			// total, and the quantity is left unchanged.
			tRecebCompraProtegida.setValor(tRecebCompraProtegida.getValor().add(valorCompraProtegida));
			tRecebCompraProtegida.setValorMoedaUtilizada(tRecebCompraProtegida.getValorMoedaUtilizada().add(valorCompraProtegida));
			tOperacaoCompraProtegida.atualizaTotalRecebimento(tRecebCompraProtegida);
			totalOperador.atualizaTotalOperacao(tOperacaoCompraProtegida);
    		
    	}
        
		
		
		try {
			// Writes the operator back into the set under the same differentiator used to find it.
			// A missing element is ignored and no error is shown.
			totais.atualizaElemento(totalOperador, diferenciadorChave(cmos));	
		} catch ( ExcecaoObjetoInexistente e ) {
			/*
			 * Nao atualiza mensagem de erro
			 */
		}
		
		try {
			// Stores the whole totals set in the CMOS. A failure there is reported as a peripheral
			// error carrying the original exception.
			cmos.setConjuntoTotalOperador(totais);
			CSIDebug.println("MicAtualizacaoTotaisPendente :: processa - atualizou a cmos com o conj total operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		// Returned change is subtracted only after the totals have been stored. The helper
		// receives the CMOS manager, not the local totais object.
		if(trocoDevolvido.greater(CSIBigDecimal.ZERO)){
			CSIDebug.println("MicAtualizacaoTotaisPendente :: processa :: Troco Devolvido :: " + trocoDevolvido);
			try {
				subtraiTrocoTotalizadores(cmos, componente, "PAGTO_GENERICO", trocoDevolvido);
			} catch (ExcecaoNaoLocal e) {
				// Reports the inherited transacaoErroGenerico and also logs it at debug level 3
				// before returning 2.
				componente.trataExcecaoMic(transacaoErroGenerico);
				CSIDebug.println(((Object) transacaoErroGenerico).toString(), 3);
				return 2;
			}
		}
		return 0;
	}
		
	/**
	 * Returns the CMOS operation map, or a new empty Hashtable when the CMOS has none, so callers
	 * need no null check.
	 */
	private Hashtable operacoesPendentes(GerenciadorCMOS cmos){
		Hashtable opPendentes = cmos.getMapOperacaoValor();
		if(opPendentes==null)
			opPendentes = new Hashtable();
		return opPendentes;
	}
	
	/**
	 * Read from the CMOS on every call. Lookup and write-back each call this helper, so both use
	 * the value the CMOS holds at that moment.
	 */
	private int diferenciadorChave(GerenciadorCMOS cmos){
		int diferenciador = cmos.getDiferenciadorChave();
		return diferenciador;
	}

	/**
	 * Set at the start of processa and read only by internacionalizacao().
	 */
	private Componente componente; 
	/**
	 * Gives the internationalization parameters used to round amounts before they are added to
	 * receipt totals.
	 */
	private ParametrosInternacionalizacao internacionalizacao(){
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		return inter;
	}
	
	/**
	 * Holds the positive insured values of extensible payment items. buscaRecebimentoPendente adds
	 * to it, and processa posts it to SEGURO_COMPRA_PROTEGIDA.
	 */
	protected CSIBigDecimal valorCompraProtegida = CSIBigDecimal.ZERO;
	
	/**
	 * Loads the payment transaction by key inside a bank transaction and returns the receipt of
	 * each ItemPagamento in item order. A null transaction yields an empty Vector after commit; a
	 * non-payment transaction raises ClassCastException.
	 */
	protected Vector buscaRecebimentoPendente(Componente componente, ChaveTransacao chaveTransacao) throws ExcecaoP2k{
		
		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento transPagamento = null;
		Vector vetorRecebimento = new Vector();
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
			transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTransacao);
			
			if (transPagamento != null && transPagamento instanceof TransacaoPagamento) {
				Enumeration enumTransPagamento = transPagamento.getItensPagamento().elementos();
				while (enumTransPagamento.hasMoreElements()) {
					EventoTransacao eventoTransacao = (EventoTransacao) enumTransPagamento.nextElement();
					if (eventoTransacao instanceof ItemPagamento) {
						ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
						
						if (itemPagto instanceof ItemPagamentoExtensivel) {
							ItemPagamentoExtensivel itemExtensivel = (ItemPagamentoExtensivel) itemPagto;
							// Only a positive insurance value on an extensible item is added to
							// valorCompraProtegida. The receipt of each payment item is collected
							// whether or not it is extensible.
							if(itemExtensivel != null && itemExtensivel.getValorSeguro() != null && itemExtensivel.getValorSeguro().greater(CSIBigDecimal.ZERO)){
								valorCompraProtegida = valorCompraProtegida.add(itemExtensivel.getValorSeguro());
							}
						} 
						vetorRecebimento.add(((ItemPagamento) eventoTransacao).getRecebimento());
					}
				}
			}
			// Commits only after the whole item list has been read. Each failure path below rolls
			// back instead.
			cadBanco.commitTransaction();
			return vetorRecebimento;
		}catch(ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		} catch (ExcecaoP2k e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
	}
	
	/**
	 * Returns the code of the first TiposOperacao constant whose description matches tipo,
	 * ignoring case. With no match it returns the last constant's code, and with no constants it
	 * returns "".
	 */
	protected String buscaConstanteTiposOperacoes(String tipo) {
        Constante[] cons = TiposOperacao.getConstantes();
        String codigo = "";
		for(int i=0; i<cons.length; i++){
			codigo = cons[i].getCodigo();
			if(TiposOperacao.getDescricao(codigo).equalsIgnoreCase(tipo))
				break;
		}
		return codigo; 
    }
	
	/**
	 * Reads a transaction from the local log inside a bank transaction. Any exception, including a
	 * null key, is logged, the rollback is attempted, and null is returned.
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chaveTrans) {
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLog tlog = null;
		Transacao trans = null;
		try {
			tlog = concentrador.getCadastroTransacoes();

			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicAtualizacaoTotaisPendente :: buscaTransacaoLocal -> chaveTrans :: " +chaveTrans.toString());
			// The commit follows the lookup, so a failed lookup goes to rollback instead of
			// commit.
			trans = tlog.busca(chaveTrans);
			cadBanco.commitTransaction();

		}catch(Exception e) {
			CSIDebug.println(e);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
				CSIDebug.println(e2);
			}
			CSIDebug.println("MicAtualizacaoTotaisPendente :: processa -> Nao achou transacao local");
		}
		return trans;
	}
	
	 /**
	  * Sums tarifa, juros and taxa de cobrança over all payment infos, with null amounts counted
	  * as zero. For example, juros 2.00, tarifa 1.50 and a null taxa give 3.50.
	  */
	 private CSIBigDecimal buscaValorEncargo(TransacaoPagamento transacaoPagamento){
	    	
	    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	    	Enumeration enumeration = transacaoPagamento.getInfoPagamentos().elementos();
	    	
	    	while(enumeration.hasMoreElements()){
	    		// Each element is cast to InformacoesPagamentoExtensivel. Null elements are
	    		// skipped.
	    		InformacoesPagamentoExtensivel infoPagto = (InformacoesPagamentoExtensivel) enumeration.nextElement();
	    		if(infoPagto != null){
	    			
	    			CSIBigDecimal valorJuros = valorJuros(infoPagto);
	    			CSIBigDecimal valorTarifa = valorTarifa(infoPagto);
	    			CSIBigDecimal valorTaxaCobranca = valorTaxaCobranca(infoPagto);    			
	    			
	    			retorno = retorno.add(valorTarifa).add(valorJuros).add(valorTaxaCobranca); 
	    		}	    		
	    	}
	    	return retorno;
	    }

	 /**
	  * This helper and the next two turn a null amount into zero, so that the additions in
	  * buscaValorEncargo never receive null.
	  */
	 private CSIBigDecimal valorTaxaCobranca(InformacoesPagamentoExtensivel infoPagto) {			
			CSIBigDecimal valorTaxaCobranca = infoPagto.getValorTaxaCobranca();
			if(valorTaxaCobranca == null) valorTaxaCobranca = CSIBigDecimal.ZERO;    			
			return valorTaxaCobranca;
		}

		private CSIBigDecimal valorTarifa(InformacoesPagamentoExtensivel infoPagto) {
			CSIBigDecimal valorTarifa = infoPagto.getValorTarifa();
			if(valorTarifa == null) valorTarifa = CSIBigDecimal.ZERO;    			
			return valorTarifa;
		}

		private CSIBigDecimal valorJuros(InformacoesPagamentoExtensivel infoPagto) {
			CSIBigDecimal valorJuros = infoPagto.getvalorJuros();
			if(valorJuros == null) valorJuros = CSIBigDecimal.ZERO;    			
			return valorJuros;
		}
	    
	    /**
	     * Adds the non-null desconto of each payment info. Null infos and null descontos add
	     * nothing, so an empty list gives zero.
	     */
	    private CSIBigDecimal buscaValorDesconto(TransacaoPagamento transacaoPagamento){
	    	
	    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	    	Enumeration enumeration = transacaoPagamento.getInfoPagamentos().elementos();
	    	
	    	while(enumeration.hasMoreElements()){
	    		InformacoesPagamentoExtensivel infoPagto = (InformacoesPagamentoExtensivel) enumeration.nextElement();
	    		if(infoPagto != null && infoPagto.getvalorDesconto() != null){
	    			retorno = retorno.add(infoPagto.getvalorDesconto());
	    		}
	    		
	    	}
	    	return retorno;
	    }
	    
	    private CSIBigDecimal buscaValorGarantiaVendaFiscal(TransacaoPagamento transacaoPagamento){
	    	
	    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	    	Enumeration enumeration = transacaoPagamento.getInfoPagamentos().elementos();
	    	
	    	while(enumeration.hasMoreElements()){
	    		InformacoesPagamentoExtensivel infoPagto = (InformacoesPagamentoExtensivel) enumeration.nextElement();
	    		if(infoPagto != null && infoPagto.getvalorDesconto() != null){
	    			retorno = retorno.add(infoPagto.getvalorDesconto());
	    		}
	    		
	    	}
	    	return retorno;
	    }
	
	
}
