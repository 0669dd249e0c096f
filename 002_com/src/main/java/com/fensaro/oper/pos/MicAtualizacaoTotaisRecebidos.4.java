/*
 * Takes the change (troco) handed to the customer out of the per-operator payment totals kept by
 * the CMOS manager, and lowers per-service "effective" values by that change.
 * subtraiTrocoTotalizadores walks the receipts of the current coupon, skipping forms listed in the
 * FORMAS_QUE_NAO_DEVOLVEM_TROCO parameter, looks up each receipt's payment form, and deducts
 * change from the totals of that form's change forms, each up to a configured maximum; any
 * leftover comes off the total keyed by form 1. After each receipt and after the leftover step,
 * the operation total is written back into the operator total, the operator set and the CMOS.
 * ajustaTotaisRecebimento shifts an amount between two operations' totals for the receipts in
 * recebimentosAtuais. Failures are recorded in transacaoErroGenerico before being rethrown as
 * ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MicAtualizacaoTotaisRecebidos extends MicroOperacao{

	/**
	 * Holds Recebimento objects; ajustaTotaisRecebimento walks them in index order and casts each
	 * element to Recebimento.
	 */
	protected Vector recebimentosAtuais = new Vector();
	/**
	 * Set to the error transaction built just before a failure is rethrown as ExcecaoNaoLocal, so
	 * a caller can read the cause after catching it.
	 */
	protected TransacaoErro transacaoErroGenerico;
	/**
	 * Per-service effective values, all starting at zero; subtraiTrocoTotalizadores lowers at most
	 * one of them per deduction, chosen by the operation type string of tOperacao.
	 */
	CSIBigDecimal valorGarantiaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAssistenciaComputadorEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorInstalabemEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorCasaMobiliadaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroProtecaoMaisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroRouboPortateisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFreteEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorNaoFiscalEfetivo = CSIBigDecimal.ZERO;

	/**
	 * Subtrai o troco dado dos totalizadores
	 * 
	 */

	protected final void subtraiTrocoTotalizadores(GerenciadorCMOS cmos, Componente componente,
			String tipoDeOperacao, CSIBigDecimal troco) throws ExcecaoNaoLocal {
		Recebimento rec;
		FormasRecebimento forma = null;
		FormaTroco formaTroco;
		TotalRecebimento total;
		try {
			/*
			 * Recuperando o numero de recebimentos deste cupom...
			 */
			int numRecebimentos = cmos.getNumRecebimento();
			// The same diferenciador is used to find the operator total here and to store it back
			// through atualizaElemento, so both calls address the same entry.
			int diferenciador = cmos.getDiferenciadorChave();
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			TotalOperador tOperador = totais.busca(cmos.getOperador().getChave(),
					diferenciador);
			// Every deduction in this method lands in the receipt totals of this one operation,
			// chosen by tipoDeOperacao.
			TotalOperacao tOperacao = tOperador.buscaTotalOperacao(tipoDeOperacao);
			/*
			 * Rodando todos os recebimentos
			 */
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Total Operacao ="+tOperacao.getChaveString() );
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Num Recebimentos ="+numRecebimentos );
			// Receipts are read from the CMOS by 1-based index, from 1 through numRecebimentos
			// inclusive.
			for (int i = 1; i <= numRecebimentos; i++) {
				/*
				 * Recuperando um recebimento...
				 */
				rec = cmos.getRecebimento(i);

				/*
				 * Verificando nos parametros se é forma de recebimento que não devolve troco
				 * Ignora recebimentos dessas formas
				 */
				if(!MicAtualizacaoTotaisRecebidos.isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())) {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> troco ="+troco );
					// When the change is already zero, no form lookup or deduction happens, but
					// the totals are still written back below.
					if (!troco.equals(CSIBigDecimal.getZero())) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 1");
						try {
							// The form lookup runs inside a product-database transaction that is
							// committed right after the lookup; the change forms are enumerated
							// from the returned object after the transaction ends.
							componente.getConcentradorCadastros()
									.getCadastroBancoProdutos().beginTransaction(6);
							forma = componente.getConcentradorCadastros()
									.getCadastroFormasRecebimento().busca(
											(ChaveInteira) rec.getFormaRecebimentoAssociada());
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> forma  ="+forma.getDescricao());
	
	
							componente.getConcentradorCadastros()
									.getCadastroBancoProdutos().commitTransaction();
						}
						catch (ExcecaoLocal local) {
							// A failed rollback is ignored so the original lookup error is the one
							// recorded and wrapped.
							try {
								componente.getConcentradorCadastros()
										.getCadastroBancoProdutos().rollbackTransaction();
							}
							catch (ExcecaoLocal e) {
							}
							transacaoErroGenerico = TransacaoErroBd
									.getTransacao(
											"Erro no acesso ao banco de produtos", local,
											componente.getEstadoMacroOperacao(), new String[] { this
													.getClass().getName() },
											getNumeroTransacao(componente), componente
													.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
							throw new ExcecaoNaoLocal(local);
						}
						catch (ExcecaoNaoLocal naoLocal) {
							transacaoErroGenerico = TransacaoErroBd
									.getTransacao(
											"Erro no acesso ao banco de produtos", naoLocal,
											componente.getEstadoMacroOperacao(), new String[] { this
													.getClass().getName() },
											getNumeroTransacao(componente), componente
													.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
							throw naoLocal;
						}
						
						/*
						 * Rodando todas as formas de troco
						 */
						Enumeration formasTroco = forma.buscaFormasTroco();
						while (formasTroco.hasMoreElements()
								&& !troco.equals(CSIBigDecimal.getZero())) {
							formaTroco = (FormaTroco) formasTroco.nextElement();
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Forma Troco="
									+ formaTroco.getFormaTroco().getDescricao()+" Chave="+formaTroco.getFormaTroco().getChave() );
							/*
							 * Recuperando o total de determinada forma de Rcbto
							 */
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Moeda.COD_MOEDA_PADRAO="+
									Moeda.COD_MOEDA_PADRAO);
							// This enumeration only logs every receipt total of the operation; it
							// changes nothing.
							Enumeration e = tOperacao.listaTotaisRecebimentos();
							while(e.hasMoreElements())
							{
							    TotalRecebimento t = (TotalRecebimento)e.nextElement();
							    CSIDebug.println("MicAtualizacaoTotaisRecebidos. E -> ="+t.getChaveString()+" "+t.getIDForma()
												+" "+t.getQuantidade()+" "+t.getValor());	
							}
							// The total is looked up by the change form's key in the default
							// currency; when none is found the deduction block is skipped and the
							// change stays as it was.
							total = tOperacao.buscaOtimizadaTotalRecebimento(formaTroco
									.getFormaTroco().getChave(), Moeda.COD_MOEDA_PADRAO);
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> total="
									+ total);
							if (total != null) {
								CSIBigDecimal maxTroco = CSIBigDecimal.getZero();
								/*
								 * Troco maximo como percentual do valor bruto
								 */
								if (formaTroco.getTipoTroco() == 2) {
									maxTroco = maxTroco.add(rec.getValorBruto().multiply(
											formaTroco.getValorMaximo()
													.movePointLeft(2)));
								}
								/*
								 * Troco maximo como valor fixo
								 */
								else {
									maxTroco = maxTroco.add(formaTroco.getValorMaximo());
								}
								
								CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco="
										+ troco + " maxTroco=" + maxTroco);
	
								/*
								 * Caso o troco seja maior que o máximo
								 */
								if (troco.greater(maxTroco)) {
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco maior que maxTroco" );
									/*
									 * Retirando o máximo troco do total da forma de troco
									 */
									if (maxTroco.greater(total.getValor())) {
									    CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> maxTroco maior que totalRecebimento("
									    	+ total.getValor()+")");
									    troco = troco.subtract(total.getValor());
									    total.setValor(CSIBigDecimal.getZero());
									    total.setValorMoedaUtilizada(CSIBigDecimal.getZero());
									} else {
									    troco = troco.subtract(maxTroco);
									    CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco-maxTroco="
										    + troco);

									    total.setValor(total.getValor().subtract(
											    maxTroco));
									    // The used-currency value is kept equal to the value after
									    // each deduction.
									    total.setValorMoedaUtilizada(total.getValor());
									}
									// In this branch the effective value is lowered by the change
									// still left after this deduction, and only the non-fiscal
									// coupon and the two warranty operation types are matched.
									if (tOperacao != null) {
										if(tOperacao.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
											this.valorNaoFiscalEfetivo = this.valorNaoFiscalEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
									}
								} else {
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco menor que maxTroco");
									// Here the whole remaining change is subtracted; type names
									// are compared ignoring case, and each _AVULSO variant lowers
									// the same field as its base type.
									if (tOperacao != null) {
										if(tOperacao.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
											this.valorNaoFiscalEfetivo = this.valorNaoFiscalEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR"))
											this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputadorEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO"))
											this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputadorEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("INSTALA_BEM"))
											this.valorInstalabemEfetivo = this.valorInstalabemEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("INSTALA_BEM_AVULSO"))
											this.valorInstalabemEfetivo = this.valorInstalabemEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("CASA_MOBILIADA"))
											this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliadaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("CASA_MOBILIADA_AVULSO"))
											this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliadaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS"))
											this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMaisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS_AVULSO"))
											this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMaisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_ROUBO_PORTATEIS"))
											this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_ROUBO_PORTATEIS_AVULSO"))
											this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("FRETE"))
											this.valorFreteEfetivo = this.valorFreteEfetivo.subtract(troco);
											
									}
									
									// The full change comes off this total, e.g. troco 12 and
									// total 50 give total 38; troco then drops to zero, which ends
									// the change-form loop.
									total.setValor(total.getValor().subtract(troco));
									total.setValorMoedaUtilizada(total.getValor());
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Total="+ total.getValor());


										   
								    troco = CSIBigDecimal.getZero();
								}
								
							}
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 2");
							tOperacao.atualizaTotalRecebimento(total);
						}
					}
					CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 3");
					// The write-back runs operation into operator, operator into the set, set into
					// the CMOS, once per receipt that is not skipped; an ExcecaoLocal from
					// atualizaElemento is swallowed, while a CMOS failure is recorded as a
					// peripheral error and rethrown.
					tOperador.atualizaTotalOperacao(tOperacao);
					try {
						totais.atualizaElemento(tOperador, diferenciador);
					}
					catch (ExcecaoLocal local1) {
					}
					
					try {
						cmos.setConjuntoTotalOperador(totais);
					} catch (ExcecaoNaoLocal local1) {
						transacaoErroGenerico = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", local1
								.getExcecaoOriginal(), componente
								.getEstadoMacroOperacao(), new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						throw local1;
					}
				}
			}
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante="+troco);
			// Change left after all receipts, for instance when every receipt was skipped or the
			// change forms' maximums fell short, comes off the default-currency total with form
			// key 1, which the log reports as cash; the same write-back chain then follows.
			if (troco.greater(CSIBigDecimal.getZero())) {
				total = tOperacao.buscaTotalRecebimento(new ChaveInteira(
						1), Moeda.COD_MOEDA_PADRAO);
				total.setValor(total.getValor().subtract(troco));
				total.setValorMoedaUtilizada(total.getValor());
				 CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante dado em dinheiro. TotalOperador em dinheiro="+
						total.getValor());
				troco = CSIBigDecimal.getZero();
				tOperacao.atualizaTotalRecebimento(total);
				tOperador.atualizaTotalOperacao(tOperacao);
				try {
					totais.atualizaElemento(tOperador, diferenciador);
				}
				catch (ExcecaoLocal local1) {
				}
				
				try {
					cmos.setConjuntoTotalOperador(totais);
				} catch (ExcecaoNaoLocal local1) {
					transacaoErroGenerico = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", local1
							.getExcecaoOriginal(), componente
							.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					throw local1;
				}
			}
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante depois="+troco);
		}
		catch (ExcecaoLocal local) {
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente", local, componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(local);
		}
	}

	/**
	 * Same adjustment with isPedidoEntregaCD set to false.
	 */
	private void ajustaTotaisRecebimento(TotalOperacao retirada,
			TotalOperacao acrescimo, CSIBigDecimal diferenca) {
		ajustaTotaisRecebimento(retirada, acrescimo, diferenca, false);
	}

	/**
	 * For each receipt, the totals for its form and currency are found in both operations and
	 * compared with the amount still to move. If that amount is smaller than the retirada total,
	 * it is taken from retirada and added to acrescimo, or, when isPedidoEntregaCD is true, only
	 * subtracted from acrescimo; the method then returns. Otherwise the amount is reduced and the
	 * next receipt is tried.
	 */
	private void ajustaTotaisRecebimento(TotalOperacao retirada,
			TotalOperacao acrescimo, CSIBigDecimal diferenca,
			boolean isPedidoEntregaCD) {
		CSIBigDecimal valorLocal = CSIBigDecimal.ZERO;

		valorLocal = diferenca;
		Recebimento rec;

		CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: Diferenca  "+diferenca);
				
		for (int i = 0; i < recebimentosAtuais.size(); i++) {
			
			rec = (com.fensaro.info.recebimentos.Recebimento) (recebimentosAtuais.elementAt(i));
			TotalRecebimento tRecebRetirada = null;
			TotalRecebimento tRecebAcrescimo = null;

			try 
			{
				
				tRecebRetirada = retirada.buscaOtimizadaTotalRecebimento (rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
				tRecebAcrescimo = acrescimo.buscaOtimizadaTotalRecebimento (rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
				CSIBigDecimal valorTotalRetirada = tRecebRetirada.getValor();

				CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: Valor Total Retirada "+valorTotalRetirada);
				// Equal values take the else branch, since lesser is false when the amount equals
				// the retirada total.
				if (valorLocal.lesser(valorTotalRetirada)) {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimentoGarantia :: lesser");
					if (!isPedidoEntregaCD) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos::ajustaTotaisRecebimento: isPedidoEntregaCD: "+isPedidoEntregaCD);
						tRecebRetirada.setValor(tRecebRetirada.getValor().subtract(valorLocal));
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().add(valorLocal));
						return;
					}else{
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().subtract(valorLocal));
						return;
					}
				} else {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: greater");
					// Traced with diferenca 100 and a retirada total of 40: valorPossivelRetirada
					// is 60, retirada becomes -20, the check -20 > 60 fails so acrescimo is not
					// increased, and valorLocal becomes 40 for the next receipt.
					CSIBigDecimal valorPossivelRetirada = valorLocal.subtract(valorTotalRetirada);
	
					if (!isPedidoEntregaCD) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos::ajustaTotaisRecebimento: isPedidoEntregaCD: "+isPedidoEntregaCD);
						tRecebRetirada.setValor(tRecebRetirada.getValor().subtract(valorPossivelRetirada));
						if (tRecebRetirada.getValor().greater(valorPossivelRetirada)) {
							tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().add(valorPossivelRetirada));
						}
					}else{
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().subtract(valorPossivelRetirada));
					}
					
					valorLocal = valorLocal.subtract((valorPossivelRetirada));
				}
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			
		}
	}
	/**
	 * The parameter holds comma-separated form codes; each trimmed entry is compared as text with
	 * the code, so "3, 7" marks code 7 as not giving change. If the parameter is absent, every
	 * code gives change, and an entry such as "07" never matches 7.
	 */
	protected static boolean isFormaNaoDevolveTroco(int codigo) {
		boolean formaNaoDevolveTroco = false;
		
		//Verificando nos parametros gerais se a forma nao devolve troco
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if (existe) {
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			String [] linha = line.split(",");
			
			CSIDebug.println("MicAtualizacaoTotaisRecebidos :: isFormaNaoDevolveTroco :: Valor Parametro :: "+line);
			
			for (int i = 0; i < linha.length;i++) {
				if (linha[i].trim().equals(Integer.toString(codigo))) {
					formaNaoDevolveTroco = true;
					break; //Para nao ficar procurando depois de encontrar parametro
				}
			}
		}
		CSIDebug.println("MicAtualizacaoTotaisRecebidos :: isFormaNaoDevolveTroco :: forma devolve troco :: "+formaNaoDevolveTroco);
		return formaNaoDevolveTroco;
	}
}
