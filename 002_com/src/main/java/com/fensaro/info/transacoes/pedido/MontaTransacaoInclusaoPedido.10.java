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

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados
{
	/*
	 * Builds the CTF transaction parameters object, choosing the concrete
	 * parameters type from the kind of transaction data received.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado)
	throws ExcecaoDadoInvalido
	{
		ParamsTransCTF params = null;
		// Any missing wrapper or value makes the method return null rather than throw. Callers
		// must treat a null result as rejected input. For the transaction number and currency code
		// only the wrapper is checked, so a null inner value still reaches the constructors.
		if ((dado != null)
		&& (dado.getNumTransacao() != null)
		&& (dado.getOperacao() != null) && (dado.getOperacao().getValor() != null)
		&& (dado.getNumDocumento() != null) && (dado.getNumDocumento().getValor() != null)
		&& (dado.getCodigoMoeda() != null)
		&& (dado.getValor() != null) && (dado.getValor().getValor() != null)
		&& (dado.getParamsInternos() != null) && (dado.getParamsInternos().getValor() != null))
		{
			// The instanceof tests go from most specific to least specific type. A subtype test
			// placed after its supertype's branch would never be reached, and that data would get
			// a less specific parameters object.
			if (dado instanceof DadoParamsTransCartao)
			{
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
				// Card data must be complete before any card-based type is built. If it is
				// incomplete, none of the card branches run and the result stays null, even when
				// the subtype-specific fields are present.
				if ((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getValor() != null)
				&& (dadoPTCartao.getVencimentoCartao() != null) && (dadoPTCartao.getVencimentoCartao().getValor() != null)
				&& (dadoPTCartao.getNomeCliente() != null) && (dadoPTCartao.getNomeCliente().getValor() != null)
				&& (dadoPTCartao.getUltimos4Digitos() != null) && (dadoPTCartao.getUltimos4Digitos().getValor() != null)
				&& (dadoPTCartao.getSolicit4UltimosDigitos() != null))
				{
					// This branch is reached only by data that is also DadoParamsTransCartao, so
					// the card fields checked above are reused here alongside the cancellation
					// fields.
					if (dado instanceof DadoParamsTransCancelamentoGenerico)
					{
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
						// Both the cancellation NSU and the card number must be present. If either
						// is missing, no cancellation object is built and the method returns null.
						if ((dadoPTCancGen.getNsuCancelamento() != null) && (dadoPTCancGen.getNsuCancelamento().getValor() != null)
						&& (dadoPTCancGen.getNumeroCartao() != null) && (dadoPTCancGen.getNumeroCartao().getValor() != null))
						{
							params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
							                                             dado.getOperacao().getValor(),
							                                             dado.getNumDocumento().getValor(),
							                                             dado.getCodigoMoeda().getValor(),
							                                             dado.getValor().getValor(),
							                                             dado.getParamsInternos().getValor(),
							                                             dadoPTCartao.getCartao().getValor(),
							                                             dadoPTCartao.getVencimentoCartao().getValor(), 
							                                             dadoPTCartao.getNomeCliente().getValor(),
							                                             dadoPTCartao.getUltimos4Digitos().getValor(),
							                                             dadoPTCartao.getSolicit4UltimosDigitos().getValor(), 
							                                             dadoPTCancGen.getNsuCancelamento().getValor(),
							                                             dadoPTCancGen.getNumeroCartao().getValor());
						}
					}
					else if (dado instanceof DadoParamsTransFinanceiraCartao)
					{
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
						// The password length and the password-required flag are checked only at
						// wrapper level, so their inner values go to the constructor unchecked.
						if ((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getValor() != null)
						&& (dadoPTFCartao.getTamanhoSenha() != null) && (dadoPTFCartao.getPrecisaSenha() != null)
						&& (dadoPTFCartao.getTaxaServico() != null) && (dadoPTFCartao.getTaxaServico().getValor() != null))
						{
							// The credit subtype is tested before the installment subtype. The
							// plain financial branch below acts as the fallback for every other
							// financial card data.
							if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
							{
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
								// The installment count is checked only as a wrapper, so its inner
								// value may be null when passed on.
								if ((dadoPTFCredito.getDataReferencia() != null) && (dadoPTFCredito.getDataReferencia().getValor() != null)
								&& (dadoPTFCredito.getNumParcelas() != null))
								{
									params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),
									                                                dado.getOperacao().getValor(),
									                                                dado.getNumDocumento().getValor(),
									                                                dado.getCodigoMoeda().getValor(),
									                                                dado.getValor().getValor(),
									                                                dado.getParamsInternos().getValor(),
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
							}
							else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
							{
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
								if ((dadoPTFParcelado.getValorEntrada() != null) && (dadoPTFParcelado.getValorEntrada().getValor() != null)
								&& (dadoPTFParcelado.getDataReferencia() != null) && (dadoPTFParcelado.getDataReferencia().getValor() != null)
								&& (dadoPTFParcelado.getParcelas() != null) && (dadoPTFParcelado.getParcelas().getValor() != null))
								{
									// The installment value is read as a Vector of
									// DadoOpcaoVetorParcela. Any other element type fails the cast
									// with a ClassCastException.
									Vector vParcelas = (Vector) dadoPTFParcelado.getParcelas().getValor();
									ConjuntoParcela parcelas = new ConjuntoParcela();
									for (int i = 0; i < vParcelas.size(); i++)
									{
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
										// Null entries, and entries with no value, are skipped
										// rather than rejected. A list of three where one is null
										// adds two installments.
										if ((opParcela != null) && (opParcela.getValor() != null))
										{
											try
											{
												parcelas.inclui(opParcela.getValor());
											}
											catch (ExcecaoObjetoJaExistente ex)
											{
												// A repeated installment is reported to callers as
												// invalid data, so this method's only declared
												// exception also covers duplicates in the
												// installment list.
												throw new ExcecaoDadoInvalido(ex);
											}
										}
									}
								}
							}
							else
							{
								// Financial card data that is neither credit nor installment ends
								// up here, after the same password and service-fee checks as the
								// subtypes.
								params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
								                                         dado.getOperacao().getValor(),
								                                         dado.getNumDocumento().getValor(),
								                                         dado.getCodigoMoeda().getValor(),
								                                         dado.getValor().getValor(),
								                                         dado.getParamsInternos().getValor(),
								                                         dadoPTCartao.getCartao().getValor(),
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
					}
					else
					{
						// Card data with no more specific subtype gets the basic card parameters,
						// built from the common fields plus the card fields.
						params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
						                               dado.getOperacao().getValor(),
						                               dado.getNumDocumento().getValor(),
						                               dado.getCodigoMoeda().getValor(),
						                               dado.getValor().getValor(),
						                               dado.getParamsInternos().getValor(),
						                               dadoPTCartao.getCartao().getValor(),
						                               dadoPTCartao.getVencimentoCartao().getValor(), 
						                               dadoPTCartao.getNomeCliente().getValor(),
						                               dadoPTCartao.getUltimos4Digitos().getValor(),
						                               dadoPTCartao.getSolicit4UltimosDigitos().getValor());
					}
				}
			}
			else if (dado instanceof DadoParamsTransCheque)
			{
				// For cheque data only the cheque fields checked below are used. None of the card
				// fields apply on this path.
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
				if ((dadoPTCheque.getNumeroCheque() != null) && (dadoPTCheque.getNumeroCheque().getValor() != null)
				&& (dadoPTCheque.getBanco() != null) && (((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null)
				&& (dadoPTCheque.getAgencia() != null) && (dadoPTCheque.getAgencia().getValor() != null)
				&& (dadoPTCheque.getTipoCpf_Cgc() != null)
				&& (dadoPTCheque.getContaCorrente() != null) && (dadoPTCheque.getContaCorrente().getValor() != null)
				&& (dadoPTCheque.getDataReferencia() != null) && (dadoPTCheque.getDataReferencia().getValor() != null)
				&& (dadoPTCheque.getCpf_cgc() != null) && (dadoPTCheque.getCpf_cgc().getValor() != null)
				&& (dadoPTCheque.getSenha() != null) && (dadoPTCheque.getSenha().getValor() != null))
				{
					// The bank position is filled from getBit62 through the DadoParamsTransCTF
					// view, and it follows the same order as the null check above.
					params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
					                               dado.getOperacao().getValor(),
					                               dado.getNumDocumento().getValor(),
					                               dado.getCodigoMoeda().getValor(),
					                               dado.getValor().getValor(),
					                               dado.getParamsInternos().getValor(),
					                               dadoPTCheque.getNumeroCheque().getValor(),
					                               ((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor(),
					                               dadoPTCheque.getAgencia().getValor(),
					                               dadoPTCheque.getTipoCpf_Cgc().getValor(),
					                               dadoPTCheque.getContaCorrente().getValor(),
					                               dadoPTCheque.getDataReferencia().getValor(),
					                               dadoPTCheque.getCpf_cgc().getValor(),
					                               dadoPTCheque.getSenha().getValor());
				}
			}
			else
			{
				// Data that is neither card nor cheque gets the base parameters, built only from
				// the six common fields already checked above.
				params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
				                            dado.getOperacao().getValor(),
				                            dado.getNumDocumento().getValor(),
				                            dado.getCodigoMoeda().getValor(),
				                            dado.getValor().getValor(),
				                            dado.getParamsInternos().getValor());
			}
		}
		// Null here means either that a required field was missing or that no branch assigned a
		// result.
		return params;
	}
}
