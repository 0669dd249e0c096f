package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransacaoAprovaCredito implements IntManutencaoDados {

	/**
	 * Builds the transport params matching the runtime type of the input. It returns null when the
	 * input is null or any field needed by the chosen branch is null. It never throws for missing
	 * fields; callers must check for null themselves.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido {
		ParamsTransCTF params = null;
		// These base fields are read by every branch, so they are checked once up front. A null
		// here skips all type tests and yields null.
		if ((dado != null) && (dado.getNumTransacao() != null) && (dado.getOperacao() != null)
				&& (dado.getOperacao().getValor() != null) && (dado.getNumDocumento() != null)
				&& (dado.getNumDocumento().getValor() != null) && (dado.getCodigoMoeda() != null)
				&& (dado.getValor() != null) && (dado.getValor().getValor() != null)
				&& (dado.getParamsInternos() != null) && (dado.getParamsInternos().getValor() != null)) {
			if (dado instanceof DadoParamsTransCartao) {
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
				// These card fields are passed to every card-based params class, so they are
				// checked before testing for the more specific card subtypes.
				if ((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getValor() != null)
						&& (dadoPTCartao.getVencimentoCartao() != null)
						&& (dadoPTCartao.getVencimentoCartao().getValor() != null)
						&& (dadoPTCartao.getNomeCliente() != null)
						&& (dadoPTCartao.getNomeCliente().getValor() != null)
						&& (dadoPTCartao.getUltimos4Digitos() != null)
						&& (dadoPTCartao.getUltimos4Digitos().getValor() != null)
						&& (dadoPTCartao.getSolicit4UltimosDigitos() != null)) {
					// Subtypes are tested from most specific to least inside the card branch, so
					// each input gets the richest params class it qualifies for; reordering these
					// tests would send a subtype into a more general branch.
					if (dado instanceof DadoParamsTransCancelamentoGenerico) {
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
						if ((dadoPTCancGen.getNsuCancelamento() != null)
								&& (dadoPTCancGen.getNsuCancelamento().getValor() != null)
								&& (dadoPTCancGen.getNumeroCartao() != null)
								&& (dadoPTCancGen.getNumeroCartao().getValor() != null)) {
							params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
									dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
									dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
									dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
									dadoPTCartao.getVencimentoCartao().getValor(),
									dadoPTCartao.getNomeCliente().getValor(),
									dadoPTCartao.getUltimos4Digitos().getValor(),
									dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
									dadoPTCancGen.getNsuCancelamento().getValor(),
									dadoPTCancGen.getNumeroCartao().getValor());
						}
					} else if (dado instanceof DadoParamsTransFinanceiraCartao) {
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
						// The password-size and password-needed wrappers are checked but not their
						// values, unlike the password itself and the service fee.
						if ((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getValor() != null)
								&& (dadoPTFCartao.getTamanhoSenha() != null)
								&& (dadoPTFCartao.getPrecisaSenha() != null) && (dadoPTFCartao.getTaxaServico() != null)
								&& (dadoPTFCartao.getTaxaServico().getValor() != null)) {
							if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
								if ((dadoPTFCredito.getDataReferencia() != null)
										&& (dadoPTFCredito.getDataReferencia().getValor() != null)
										&& (dadoPTFCredito.getNumParcelas() != null)) {
									params = new ParamsTransFinanceiraCartaoCredito(
											dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
											dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(),
											dado.getValor().getValor(), dado.getParamsInternos().getValor(),
											dadoPTCartao.getCartao().getValor(),
											dadoPTCartao.getVencimentoCartao().getValor(),
											dadoPTCartao.getNomeCliente().getValor(),
											dadoPTCartao.getUltimos4Digitos().getValor(),
											dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
											dadoPTFCartao.getSenha().getValor(),
											dadoPTFCartao.getTamanhoSenha().getValor(),
											dadoPTFCartao.getPrecisaSenha().getValor(),
											dadoPTFCartao.getTaxaServico().getValor(),
											dadoPTFCredito.getDataReferencia().getValor(),
											dadoPTFCredito.getNumParcelas().getValor());
								}
							} else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
								if ((dadoPTFParcelado.getValorEntrada() != null)
										&& (dadoPTFParcelado.getValorEntrada().getValor() != null)
										&& (dadoPTFParcelado.getDataReferencia() != null)
										&& (dadoPTFParcelado.getDataReferencia().getValor() != null)
										&& (dadoPTFParcelado.getParcelas() != null)
										&& (dadoPTFParcelado.getParcelas().getValor() != null)) {
									// Only checks the installments for duplicates; no params are built here
									Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
									ConjuntoParcela parcelas = new ConjuntoParcela();
									// An empty installment vector passes the check without adding
									// anything.
									for (int i = 0; i < vParcelas.size(); i++) {
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
										// Null slots and slots with a null value are skipped, not
										// rejected, so a vector of only empty entries passes
										// without error.
										if ((opParcela != null) && (opParcela.getValor() != null)) {
											try {
												parcelas.inclui(opParcela.getValor());
											} catch (ExcecaoObjetoJaExistente e) {
												// A duplicate installment is rethrown as invalid
												// data, which is the only exception this method
												// raises.
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
									// Returns early with params still null, so the caller sees the
									// same result as for a failed field check; only a duplicate
									// installment produces an exception.
									return params;
								}
							} else {
								// A financial card input that is neither credit nor installment
								// gets the base financial card params.
								params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
										dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
										dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
										dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
										dadoPTCartao.getVencimentoCartao().getValor(),
										dadoPTCartao.getNomeCliente().getValor(),
										dadoPTCartao.getUltimos4Digitos().getValor(),
										dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
										dadoPTFCartao.getSenha().getValor(),
										dadoPTFCartao.getTamanhoSenha().getValor(),
										dadoPTFCartao.getPrecisaSenha().getValor(),
										dadoPTFCartao.getTaxaServico().getValor());
							}
						}
					} else {
						// A card input of no more specific type gets the plain card params.
						params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
								dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),
								dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
								dado.getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
								dadoPTCartao.getVencimentoCartao().getValor(),
								dadoPTCartao.getNomeCliente().getValor(),
								dadoPTCartao.getUltimos4Digitos().getValor(),
								dadoPTCartao.getSolicit4UltimosDigitos().getValor());
					}
				}
			} else if (dado instanceof DadoParamsTransCheque) {
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
				if ((dadoPTCheque.getNumeroCheque() != null) && (dadoPTCheque.getNumeroCheque().getValor() != null)
						&& (dadoPTCheque.getBanco() != null)
						&& (((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null)
						&& (dadoPTCheque.getAgencia() != null) && (dadoPTCheque.getAgencia().getValor() != null)
						&& (dadoPTCheque.getTipoCpf_Cgc() != null) && (dadoPTCheque.getContaCorrente() != null)
						&& (dadoPTCheque.getContaCorrente().getValor() != null)
						&& (dadoPTCheque.getDataReferencia() != null)
						&& (dadoPTCheque.getDataReferencia().getValor() != null) && (dadoPTCheque.getCpf_cgc() != null)
						&& (dadoPTCheque.getCpf_cgc().getValor() != null) && (dadoPTCheque.getSenha() != null)
						&& (dadoPTCheque.getSenha().getValor() != null)) {
					params = new ParamsTransCheque(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
							dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(),
							dado.getValor().getValor(), dado.getParamsInternos().getValor(),
							dadoPTCheque.getNumeroCheque().getValor(),
							((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor(),
							dadoPTCheque.getAgencia().getValor(), dadoPTCheque.getTipoCpf_Cgc().getValor(),
							dadoPTCheque.getContaCorrente().getValor(),	dadoPTCheque.getDataReferencia().getValor(), 
							dadoPTCheque.getCpf_cgc().getValor(), dadoPTCheque.getSenha().getValor());
				}
			} else {
				// Any input that is neither card nor check gets the base params built from the
				// common fields alone.
				params = new ParamsTransCTF(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(),
						dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
						dado.getParamsInternos().getValor());
			}
		}
		// Null here means a required field for the matched branch was missing.
		return params;
	}
}
