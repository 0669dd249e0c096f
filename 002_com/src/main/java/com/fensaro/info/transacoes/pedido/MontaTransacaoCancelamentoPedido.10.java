/*
 * Turns a transaction-data object into a transaction-parameter object whose concrete class follows
 * the most specific data subtype: generic cancellation, credit card, financial card, card, cheque
 * or the base type. Dispatch is a chain of nested instanceof tests, so a subtype's own fields are
 * only examined after every field of its parent types has passed. Each level requires its wrapper
 * objects, and for most of them their inner values, to be non-null; when a check fails the method
 * returns null instead of throwing. The declared ExcecaoDadoInvalido is raised only when the
 * installment set rejects a repeated entry.
 */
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

/**
 * Has no fields, so the result of the conversion depends only on the argument passed in.
 */
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados
{
	/**
	 *	Monta os parâmetros da transação.
	 *
	 *	@param	dado		Objeto com os dados da transação.
	 *	@return				Objeto com os parâmetros da transação.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
	{
		// Stays null unless one of the branches below assigns it, which is how every failed
		// validation reaches the caller.
		ParamsTransCTF params = null;

        // These six fields are shared by every result type, so they are checked once here; a null
        // dado also lands on the null return. CodigoMoeda is checked only as a wrapper, so a null
        // inner currency value still reaches the constructors.
        if (dado != null &&
            dado.getNumTransacao()  != null &&
            dado.getOperacao()  != null &&
            dado.getOperacao().getValor()  != null &&
            dado.getNumDocumento()  != null &&
            dado.getNumDocumento().getValor() != null &&
            dado.getCodigoMoeda()   != null && 
            dado.getValor() != null &&
            dado.getValor().getValor() != null &&
            dado.getParamsInternos() != null &&
            dado.getParamsInternos().getValor() != null) 
            {
	            
	        // Card subtypes are tried first, and the cheque branch is reached only when dado is
	        // not a DadoParamsTransCartao.
	        if (dado instanceof DadoParamsTransCartao)
	        {
	            DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;

                // Solicit4UltimosDigitos is checked only as a wrapper, and its inner value is
                // passed on unchecked. If any of these fail, the result is null even for a more
                // specific subtype, because the nested tests below are never reached; for example,
                // a credit-card data object with a null NomeCliente yields null.
                if (dadoPTCartao.getCartao() != null &&
                    dadoPTCartao.getCartao().getValor() != null &&
                    dadoPTCartao.getVencimentoCartao() != null &&
                    dadoPTCartao.getVencimentoCartao().getValor() != null && 
		            dadoPTCartao.getNomeCliente() != null &&
		            dadoPTCartao.getNomeCliente().getValor() != null &&
		            dadoPTCartao.getUltimos4Digitos() != null &&
		            dadoPTCartao.getUltimos4Digitos().getValor() != null &&
		            dadoPTCartao.getSolicit4UltimosDigitos() != null)
		        {
		            // Tested before the financial-card case, so a generic-cancellation object is
		            // always built as ParamsTransCancelamentoGenerico and never as a
		            // financial-card parameter.
		            if (dado instanceof DadoParamsTransCancelamentoGenerico)
		            {
                        DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
                        
                        // If the NSU or card number is missing, params stays null; there is no
                        // fallback to the plain ParamsTransCartao built further down.
                        if (dadoPTCancGen.getNsuCancelamento() != null && 
                            dadoPTCancGen.getNsuCancelamento().getValor() != null &&
                            dadoPTCancGen.getNumeroCartao() != null &&
                            dadoPTCancGen.getNumeroCartao().getValor() != null)
		                {
                            // Argument order is the six base values, then the five card values,
                            // then the cancellation NSU and the card number.
                            params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao() .getValor(),
                                                                             dado.getOperacao() .getValor(),
                                                                             dado.getNumDocumento().getValor(),
				                                                             dado.getCodigoMoeda().getValor(), dado.getValor().getValor(),
				                                                             dado.getParamsInternos().getValor(),
				                                                             dadoPTCartao.getCartao().getValor(),
				                                                             dadoPTCartao.getVencimentoCartao().getValor(),
				                                                             dadoPTCartao.getNomeCliente().getValor(),
				                                                             dadoPTCartao.getUltimos4Digitos().getValor(),
				                                                             dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
				                                                             dadoPTCancGen.getNsuCancelamento().getValor(),
				                                                             dadoPTCancGen.getNumeroCartao().getValor()
				                                                             );
		                
		                }
                    }
		            else if (dado instanceof DadoParamsTransFinanceiraCartao)
		            {    
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
			
			            // TamanhoSenha and PrecisaSenha are checked only as wrappers, while the
			            // password and service fee must also carry a value.
			            if (dadoPTFCartao.getSenha()            != null && 
			                dadoPTFCartao.getSenha().getValor() != null &&
		                    dadoPTFCartao.getTamanhoSenha()     != null &&
		                    dadoPTFCartao.getPrecisaSenha()     != null &&
		                    dadoPTFCartao.getTaxaServico()      != null &&
		                    dadoPTFCartao.getTaxaServico ().getValor() != null)
		                {
		                    // Credit is tested before installment; a financial card matching
		                    // neither is built by the final else as ParamsTransFinanceiraCartao.
		                    if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
		                    {
                                DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;

                                // NumParcelas is checked only as a wrapper, so its inner value may
                                // still be null when passed to the constructor.
                                if (dadoPTFCredito.getDataReferencia() != null &&
                                    dadoPTFCredito.getDataReferencia().getValor() != null &&
                                    dadoPTFCredito.getNumParcelas() != null)
		                        {
		                            // Same base and card arguments as the other card results,
		                            // followed by the password fields and fee, then reference date
		                            // and installment count.
		                            params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),
                                                                                    dado.getOperacao () .getValor(),
				                                                                    dado.getNumDocumento().getValor(),
				                                                                    dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
				                                                                    dado.getParamsInternos().getValor(),
				                                                                    dadoPTCartao.getCartao().getValor(),
				                                                                    dadoPTCartao.getVencimentoCartao().getValor(),
				                                                                    dadoPTCartao.getNomeCliente().getValor(),
				                                                                    dadoPTCartao.getUltimos4Digitos().getValor(),
				                                                                    dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
				                                                                    dadoPTFCartao.getSenha().getValor(),
				                                                                    dadoPTFCartao.getTamanhoSenha().getValor(),
				                                                                    dadoPTFCartao.getPrecisaSenha().getValor(),
				                                                                    dadoPTFCartao.getTaxaServico()  .getValor(),
																				    dadoPTFCredito.getDataReferencia() .getValor(),
                                                                                    dadoPTFCredito.getNumParcelas().getValor()
                                                                                   );
                                }
                            }
		                    else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
		                    {
                                DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = 
                                                  (DadoParamsTransFinanceiraCartaoParcelado) dado;
			
			                    // The down payment, reference date and installment vector must all
			                    // be present before the installment set is built.
			                    if (dadoPTFParcelado.getValorEntrada()      != null &&
			                        dadoPTFParcelado.getValorEntrada().getValor() != null &&
			                        dadoPTFParcelado.getDataReferencia() != null &&
			                        dadoPTFParcelado.getDataReferencia().getValor() != null &&
				                    dadoPTFParcelado.getParcelas ()     != null &&
                                    dadoPTFParcelado.getParcelas ().getValor() != null)
		                        {
		                            // The vector is raw, and each element is cast in the loop; an
		                            // element of another class raises ClassCastException rather
		                            // than ExcecaoDadoInvalido.
		                            Vector           vParcelas = dadoPTFParcelado.getParcelas ().getValor();
		                            ConjuntoParcela  parcelas;
		                            DadoOpcaoVetorParcela opParcela;
		                            int i;

		                            // Filled from the vector in index order.
		                            parcelas = new ConjuntoParcela();
                                    for (i = 0; i < vParcelas.size(); i++)
                                    {
                                        opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                        // Null entries and entries with a null value are skipped
                                        // silently, so a vector holding [a, null, b] contributes
                                        // only a and b.
                                        if (opParcela != null &&
                                            opParcela.getValor() != null)
                                        {
				                            // A repeated installment makes inclui fail: with the
				                            // same entry twice, the first call succeeds and the
				                            // second throws.
				                            try
				                            {
                                                parcelas.inclui(opParcela.getValor());
                                            }
                                            catch (ExcecaoObjetoJaExistente e)
                                            {
                                                // Wraps the duplicate error in the method's declared
                                                // exception, which is the only place it is raised.
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                    // Leaves the method here, without reaching the shared return
                                    // at the end.
                                    return params;
		                        }
		                    }
		                    else
		                    {
		                        // Financial card that is neither credit nor installment: the base
		                        // and card values followed by the password fields and service fee.
		                        params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
		                                                                 dado.getOperacao () .getValor(),
		                                                                 dado.getNumDocumento().getValor(),
		                                                                 dado.getCodigoMoeda()   .getValor(), 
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
		                                                                 dadoPTFCartao.getTaxaServico()  .getValor()
		                                                                 );
		                    }
                        }
		            }
		            else
		            {
		                // Card data that is neither a generic cancellation nor a financial card
		                // gets only the base and card values.
		                params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
		                                               dado.getOperacao () .getValor(),
		                                               dado.getNumDocumento().getValor(),
		                                               dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
		                                               dado.getParamsInternos().getValor(),
		                                               dadoPTCartao.getCartao().getValor(),
		                                               dadoPTCartao.getVencimentoCartao().getValor(),
		                                               dadoPTCartao.getNomeCliente().getValor(),
		                                               dadoPTCartao.getUltimos4Digitos().getValor(),
		                                               dadoPTCartao.getSolicit4UltimosDigitos().getValor()
		                                               );
		            }
		        }
		    }
		    else if (dado instanceof DadoParamsTransCheque)
		    {    
                // Reached only for non-card data, so no card field is read on this path.
                DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
			
			    // TipoCpf_Cgc is checked only as a wrapper; the other cheque fields must also have
			    // inner values, and any failure leaves params null.
			    if (dadoPTCheque.getNumeroCheque() != null &&
			        dadoPTCheque.getNumeroCheque().getValor() != null &&
			        dadoPTCheque.getBanco() != null &&
			        ((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor() != null &&
			        dadoPTCheque.getAgencia() != null &&
			        dadoPTCheque.getAgencia().getValor() != null &&
			        dadoPTCheque.getTipoCpf_Cgc()     != null &&
			        dadoPTCheque.getContaCorrente()   != null &&
			        dadoPTCheque.getContaCorrente().getValor() != null &&
			        dadoPTCheque.getDataReferencia()  != null &&
			        dadoPTCheque.getDataReferencia().getValor() != null &&
			        dadoPTCheque.getCpf_cgc() != null &&
			        dadoPTCheque.getCpf_cgc().getValor() != null &&
			        dadoPTCheque.getSenha() != null &&
			        dadoPTCheque.getSenha().getValor() != null)
			    {    
			        // The value passed right after the cheque number is Bit62, read through the
			        // base type, followed by agency, document type, account, reference date,
			        // document number and password.
			        params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
		                                           dado.getOperacao () .getValor(),
		                                           dado.getNumDocumento().getValor(),
		                                           dado.getCodigoMoeda()   .getValor(), dado.getValor().getValor(),
		                                           dado.getParamsInternos().getValor(),
		                                           dadoPTCheque.getNumeroCheque().getValor(),
		                                           ((DadoParamsTransCTF)dadoPTCheque).getBit62()          .getValor(),
		                                           dadoPTCheque.getAgencia().getValor(),
		                                           dadoPTCheque.getTipoCpf_Cgc() .getValor(),
		                                           dadoPTCheque.getContaCorrente().getValor(),
		                                           dadoPTCheque.getDataReferencia().getValor(),
		                                           dadoPTCheque.getCpf_cgc()   .getValor(),
		                                           dadoPTCheque.getSenha()   .getValor()
		                                           );
                }
 
		    }
		    else
		    {
		        // Data that is neither card nor cheque still gets a base ParamsTransCTF built from
		        // the six common fields alone.
		        params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
		                                    dado.getOperacao () .getValor(),
		                                    dado.getNumDocumento().getValor(),
		                                    dado.getCodigoMoeda()   .getValor(), 
		                                    dado.getValor().getValor(),
		                                    dado.getParamsInternos().getValor()
		                                    );

		    }
		}
				
		// Null here means the argument was null or a required field for its type was missing.
		return params;
	}

}
