/*
 * Converts the request's "Dado..." wrapper objects into domain objects for a sale: a single
 * transaction item, and the payment parameters for a card, financing, agreement, cancellation,
 * cheque or generic transaction. Each builder checks that every required wrapper and its inner
 * getValor() are non-null before it constructs anything. When a check fails, the builder returns
 * null rather than throwing, so callers must test the result. Only errors from the domain
 * constructors or collections are rethrown, wrapped as ExcecaoDadoInvalido. Both methods keep no
 * state between calls and trace their progress through CSIDebug.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Holds no fields, so each builder depends only on its argument and can be called in any order.
 */
public class MontaTransVendaComPedidoR implements IntManutencaoDados {



	/**
	 * Builds an ItemTransacao from its wrapper, or returns null if the wrapper is null, a required
	 * value is missing, or montaProdutoTransacao yields null. Optional values are copied
	 * afterwards, and only when they are present.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ItemTransacao item = null ;
		CSIDebug.println("montaItemTransacao() - Vai montar o ItemTransacao");
		CSIDebug.println("montaItemTransacao() - " + (dado != null ? dado.getProduto() : null));

		if (dado != null){
			// Product, quantity, practiced price and total are required, and for the last three
			// both the wrapper and its inner value must be non-null. If any is missing, nothing is
			// built and item stays null.
			if(dado.getProduto()!=null &&
				dado.getQuantidade()!=null && dado.getQuantidade().getValor()!=null &&
				dado.getPrecoPraticado()!=null && dado.getPrecoPraticado().getValor()!=null &&
				dado.getValorTotal()!=null && dado.getValorTotal().getValor()!=null){
				ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
				// A null product skips construction silently, so the method returns null without
				// throwing.
				if (produto != null){
					try {
						item = new ItemTransacao(produto,
										 		dado.getQuantidade().getValor(),
										 		dado.getPrecoPraticado().getValor(),
										 		dado.getValorTotal().getValor());
						CSIDebug.println("montaItemTransacao() 1");
						// Serial, order number, discount and discount indicator are set only when
						// both wrapper and value exist, so absent ones keep the ItemTransacao
						// defaults.
						if(dado.getNumeroSerial()!=null && dado.getNumeroSerial().getValor()!= null)
							item.setNumeroSerial(dado.getNumeroSerial().getValor());
						CSIDebug.println("montaItemTransacao() 2");
						// Only the wrapper is checked here, so a sequence number whose inner value
						// is null is still passed to the setter.
						if(dado.getNumeroSequencial()!=null)
							item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
						CSIDebug.println("montaItemTransacao() 3");
						if(dado.getNumeroPedido()!=null && dado.getNumeroPedido().getValor()!=null)
							item.setNumeroPedido(dado.getNumeroPedido().getValor());
						CSIDebug.println("montaItemTransacao() 4");
						if(dado.getDesconto()!=null && dado.getDesconto().getValor()!=null)
							item.setDesconto(dado.getDesconto().getValor());
						CSIDebug.println("montaItemTransacao() 5");
						if(dado.getIndicadorDesconto()!=null && dado.getIndicadorDesconto().getValor()!=null)
							item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
						CSIDebug.println("montaItemTransacao() 6");
					}catch (ExcecaoProdutoInvalido e){
						// Rewraps the product failure so the method only declares
						// ExcecaoDadoInvalido to its callers.
						throw new ExcecaoDadoInvalido(e);
					}
				}
			CSIDebug.println("montaItemTransacao()::produto = " + produto);
			}
			// These diagnostics run whether or not an item was built. The ternaries guard each
			// getValor() call, so logging a missing field cannot cause a NullPointerException.
			CSIDebug.println("montaItemTransacao()::dado.getProduto() =" + dado.getProduto());
			CSIDebug.println("montaItemTransacao()::dado.getQuantidade() = " + dado.getQuantidade());
			CSIDebug.println("montaItemTransacao()::dado.getQuantidade().getValor() = " + (dado.getQuantidade() != null ? dado.getQuantidade().getValor() : null));
			CSIDebug.println("montaItemTransacao()::dado.getPrecoPraticado() = " + dado.getPrecoPraticado());
			CSIDebug.println("montaItemTransacao()::dado.getPrecoPraticado().getValor() = " + (dado.getPrecoPraticado() != null ? dado.getPrecoPraticado().getValor() : null));
			CSIDebug.println("montaItemTransacao()::dado.getValorTotal() = " + dado.getValorTotal());
			CSIDebug.println("montaItemTransacao()::dado.getValorTotal().getValor()" + (dado.getValorTotal() != null ? dado.getValorTotal().getValor() : null));
		}

		// Returns null for a null wrapper, a missing required field or a null product.
		return(item);
	}
	
	/**
	 * Chooses the most specific ParamsTransCTF subtype through a chain of instanceof tests,
	 * nesting the checks from general to specific. The method returns null when the base fields or
	 * the fields of the chosen branch are missing.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido{
		ParamsTransCTF params = null;
		CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - INICIO"); 
		// These base fields are shared by every branch. For numTransacao and codigoMoeda only the
		// wrapper is checked, so their inner values may reach the constructors as null.
		if(dado!=null &&
		   dado.getNumTransacao()!=null && dado.getOperacao()!=null && dado.getOperacao().getValor()!=null &&
   		   dado.getNumDocumento()!=null && dado.getNumDocumento().getValor()!=null &&
   		   dado.getCodigoMoeda()!=null && dado.getValor()!=null && dado.getValor().getValor()!=null &&
   		   dado.getParamsInternos()!=null && dado.getParamsInternos().getValor()!=null){
			// Card data is tested before cheque data, so a wrapper that is a DadoParamsTransCartao
			// never reaches the cheque branch. The cancellation, financing and agreement subtypes
			// are only reached through this branch and its five card fields.
			if(dado instanceof DadoParamsTransCartao){
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
				if(dadoPTCartao.getCartao()!=null && dadoPTCartao.getCartao().getValor()!=null &&
					dadoPTCartao.getVencimentoCartao()!=null && dadoPTCartao.getVencimentoCartao().getValor()!=null &&
					dadoPTCartao.getNomeCliente()!=null && dadoPTCartao.getNomeCliente().getValor()!=null &&
					dadoPTCartao.getUltimos4Digitos()!=null && dadoPTCartao.getUltimos4Digitos().getValor()!=null &&
					dadoPTCartao.getSolicit4UltimosDigitos()!=null){
					// Cancellation is tested before financing and agreement, so a cancellation
					// wrapper takes this path even if it also matches a later type.
					if(dado instanceof DadoParamsTransCancelamentoGenerico){
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
						if(dadoPTCancGen.getNsuCancelamento()!=null && dadoPTCancGen.getNsuCancelamento().getValor()!=null &&
							dadoPTCancGen.getNumeroCartao()!=null && dadoPTCancGen.getNumeroCartao().getValor()!=null){
							params = new ParamsTransCancelamentoGenerico(
								dado.getNumTransacao().getValor(),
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
							// Overwrites the generic cancellation built just above. If the
							// authorizer id is missing, the generic cancellation is returned
							// instead of null.
							if(dado instanceof DadoParamsTransCancelamentoConvenio){
								DadoParamsTransCancelamentoConvenio dadoPTCancConv = (DadoParamsTransCancelamentoConvenio)dado;
								if(dadoPTCancConv.getIdAutorizador()!=null && dadoPTCancConv.getIdAutorizador().getValor()!=null){
									params = new ParamsTransCancelamentoConvenio(
										dado.getNumTransacao().getValor(),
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
										dadoPTCancGen.getNumeroCartao().getValor(),

										dadoPTCancConv.getIdAutorizador().getValor());
								}
							}
						}
					}
					else if(dado instanceof DadoParamsTransFinanceiraCartao){
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
						// Password, password length, need-password flag and service fee are
						// required for every financing variant. For the length and the flag only
						// the wrapper is checked.
						if(dadoPTFCartao.getSenha()!=null && dadoPTFCartao.getSenha().getValor()!=null &&
							dadoPTFCartao.getTamanhoSenha()!=null && dadoPTFCartao.getPrecisaSenha()!=null &&
							dadoPTFCartao.getTaxaServico()!=null && dadoPTFCartao.getTaxaServico().getValor()!=null){
							if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
								// Unlike the agreement and cancellation cases, nothing was
								// assigned before this check, so a missing reference date or
								// installment count leaves params null.
								if(dadoPTFCredito.getDataReferencia()!=null && dadoPTFCredito.getDataReferencia().getValor()!=null &&
									dadoPTFCredito.getNumParcelas()!=null){
									params = new ParamsTransFinanceiraCartaoCredito(
										dado.getNumTransacao().getValor(),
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
							else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
								if(dadoPTFParcelado.getValorEntrada()!=null && dadoPTFParcelado.getValorEntrada().getValor()!=null &&
									dadoPTFParcelado.getDataReferencia()!=null && dadoPTFParcelado.getDataReferencia().getValor()!=null &&
									dadoPTFParcelado.getParcelas()!=null && dadoPTFParcelado.getParcelas().getValor()!=null){
									// Copies the installment options into a new ConjuntoParcela in
									// vector order.
									Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
									ConjuntoParcela parcelas = new ConjuntoParcela();
									for(int i=0;i<vParcelas.size();i++){
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
										// Null entries are skipped, so a vector with three entries
										// where the middle one is null adds two installments.
										if(opParcela!=null && opParcela.getValor()!=null){
											try{
												parcelas.inclui(opParcela.getValor());
											} catch(ExcecaoObjetoJaExistente e){
												// Any ExcecaoObjetoJaExistente raised by inclui, for
												// example on a repeated installment, aborts the
												// whole build as ExcecaoDadoInvalido.
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
									// Reads every field through dadoPTFParcelado, the same object
									// as dado and dadoPTCartao, so the values match those the
									// other branches pass.
									params = new ParamsTransFinanceiraCartaoParcelado(
										dadoPTFParcelado.getNumTransacao().getValor(),
		   		   						dadoPTFParcelado.getOperacao().getValor(),
		   		   						dadoPTFParcelado.getNumDocumento().getValor(),
		   		   						dadoPTFParcelado.getCodigoMoeda().getValor(),
		   		   						dadoPTFParcelado.getValor().getValor(),
		   		   						dadoPTFParcelado.getParamsInternos().getValor(),

										dadoPTFParcelado.getCartao().getValor(),
										dadoPTFParcelado.getVencimentoCartao().getValor(),
										dadoPTFParcelado.getNomeCliente().getValor(),
										dadoPTFParcelado.getUltimos4Digitos().getValor(),
										dadoPTFParcelado.getSolicit4UltimosDigitos().getValor(),

										dadoPTFParcelado.getSenha().getValor(),
										dadoPTFParcelado.getTamanhoSenha().getValor(),
										dadoPTFParcelado.getPrecisaSenha().getValor(),
										dadoPTFParcelado.getTaxaServico().getValor(),

										dadoPTFParcelado.getValorEntrada().getValor(),
										dadoPTFParcelado.getDataReferencia().getValor(),
										parcelas);
								}
							}
							else{
								// Used when the wrapper is a financing type but neither credit nor
								// installments.
								params = new ParamsTransFinanceiraCartao(
									dado.getNumTransacao().getValor(),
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
					else if(dado instanceof DadoParamsTransConvenio){
						DadoParamsTransConvenio dadoPTConvenio = (DadoParamsTransConvenio)dado;
						// Both the origin type and the charges value are required before an
						// agreement is built.
						if(dadoPTConvenio.getTipoOrigem()!=null && dadoPTConvenio.getTipoOrigem().getValor()!=null &&
							dadoPTConvenio.getValorEncargos()!=null && dadoPTConvenio.getValorEncargos().getValor()!=null){
							params = new ParamsTransConvenio(
								dado.getNumTransacao().getValor(),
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

								dadoPTConvenio.getValorEncargos().getValor(),
								dadoPTConvenio.getTipoOrigem().getValor());
							// Replaces the plain agreement built just above. If the down payment
							// or installment count is missing, the plain ParamsTransConvenio is
							// still returned.
							if(dado instanceof DadoParamsTransConvenioParcelado){
								DadoParamsTransConvenioParcelado dadoPTConvenioParc = (DadoParamsTransConvenioParcelado)dado;
								if(dadoPTConvenioParc.getValorEntrada()!=null && dadoPTConvenioParc.getValorEntrada().getValor()!=null &&
									dadoPTConvenioParc.getNumParcelas()!=null){
									// For the installment count only the wrapper is checked, so
									// its inner value may be null here.
									params = new ParamsTransConvenioParcelado(
										dado.getNumTransacao().getValor(),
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

										dadoPTConvenio.getValorEncargos().getValor(),
										dadoPTConvenio.getTipoOrigem().getValor(),

										dadoPTConvenioParc.getValorEntrada().getValor(),
										dadoPTConvenioParc.getNumParcelas().getValor());
								}
							}
						}
					}else {
						// Plain card parameters, used when the card wrapper matches none of the
						// cancellation, financing or agreement types.
						params = new ParamsTransCartao(
							dado.getNumTransacao().getValor(), 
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
			else if(dado instanceof DadoParamsTransCheque){
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;
				// Builds cheque parameters only when every value listed in this condition is
				// present. Otherwise params stays null.
				if(dadoPTCheque.getNumeroCheque()!=null && dadoPTCheque.getNumeroCheque().getValor()!=null &&
					dadoPTCheque.getBanco()!=null && dadoPTCheque.getBit62().getValor()!=null &&
					dadoPTCheque.getAgencia()!=null && dadoPTCheque.getAgencia().getValor()!=null &&
					dadoPTCheque.getTipoCpf_Cgc()!=null &&
					dadoPTCheque.getContaCorrente()!=null && dadoPTCheque.getContaCorrente().getValor()!=null &&
					dadoPTCheque.getDataReferencia()!=null && dadoPTCheque.getDataReferencia().getValor()!=null &&
					dadoPTCheque.getCpf_cgc()!=null && dadoPTCheque.getCpf_cgc().getValor()!=null &&
					dadoPTCheque.getSenha()!=null && dadoPTCheque.getSenha().getValor()!=null){
					params = new ParamsTransCheque(
						dado.getNumTransacao().getValor(), 
	   		   			dado.getOperacao().getValor(), 
	   		   			dado.getNumDocumento().getValor(),
	   		   			dado.getCodigoMoeda().getValor(), 
	   		   			dado.getValor().getValor(),
	   		   			dado.getParamsInternos().getValor(),
	   		   			
	   		   			dadoPTCheque.getNumeroCheque().getValor(),
	   		   			dadoPTCheque.getBit62().getValor(),
	   		   			dadoPTCheque.getAgencia().getValor(),
	   		   			dadoPTCheque.getTipoCpf_Cgc().getValor(),
	   		   			dadoPTCheque.getContaCorrente().getValor(),
	   		   			dadoPTCheque.getDataReferencia().getValor(),
	   		   			dadoPTCheque.getCpf_cgc().getValor(),
	   		   			dadoPTCheque.getSenha().getValor());


				}				
			}
			else{
				// Fallback for wrappers that are neither card nor cheque. It needs only the base
				// fields already checked.
				params = new ParamsTransCTF(
					dado.getNumTransacao().getValor(),
		   			dado.getOperacao().getValor(),
		   			dado.getNumDocumento().getValor(),
		   			dado.getCodigoMoeda().getValor(),
		   			dado.getValor().getValor(),
		   			dado.getParamsInternos().getValor());
			}
		}
		CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - FIM"); 
		// Null here means the base fields or the selected branch's fields were incomplete. Only
		// the agreement and cancellation subtypes fall back to a less specific object.
		return(params);
	}
}
