package com.fensaro.info.pedido;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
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
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaPedidoVenda implements IntManutencaoDados
{
	//------------------------------------------- Parâmetros especiais para transações
	
			private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
			{
				ParamsTransCTF params=null;

				// Every parameter class needs these common fields, so checking them once here lets
				// each branch below read them without further null tests.
				if	(	(dado!=null) 						   				
							&& (dado.getNumTransacao()!=null)
							&& (dado.getOperacao()!=null)
							&& (dado.getOperacao().getValor()!=null)
							&& (dado.getNumDocumento()!=null)
							&& (dado.getNumDocumento().getValor()!=null)
							&& (dado.getCodigoMoeda()!=null)
							&& (dado.getValor()!=null)														
							&& (dado.getValor().getValor()!=null)							
							&& (dado.getParamsInternos()!=null)														
							&& (dado.getParamsInternos().getValor()!=null)														
						)
				{
					//---------------------------------------------- Parâmetros com cartão
					
					if (dado instanceof DadoParamsTransCartao)
					{
						DadoParamsTransCartao dadoPTCartao=(DadoParamsTransCartao)dado;
						
						// The flag for asking for the last four digits needs only its holder
						// checked, not its value.
						if	(	(dadoPTCartao.getCartao()!=null)						
									&& (dadoPTCartao.getCartao().getValor()!=null)
									&& (dadoPTCartao.getVencimentoCartao()!=null)
									&& (dadoPTCartao.getVencimentoCartao().getValor()!=null)
									&& (dadoPTCartao.getNomeCliente()!=null)
									&& (dadoPTCartao.getNomeCliente().getValor()!=null)
									&& (dadoPTCartao.getUltimos4Digitos()!=null)
									&& (dadoPTCartao.getUltimos4Digitos().getValor()!=null)
									&& (dadoPTCartao.getSolicit4UltimosDigitos()!=null)									
								)
						{
							//--------------------------------------- Cancelamento genérico

							if (dado instanceof DadoParamsTransCancelamentoGenerico)
							{
								DadoParamsTransCancelamentoGenerico dadoPTCancGen=(DadoParamsTransCancelamentoGenerico)dado;

								if	(	(dadoPTCancGen.getNsuCancelamento()!=null)
											&& (dadoPTCancGen.getNsuCancelamento().getValor()!=null)
											&& (dadoPTCancGen.getNumeroCartao()!=null)											
											&& (dadoPTCancGen.getNumeroCartao().getValor()!=null)
										)
								{
									params=new ParamsTransCancelamentoGenerico	(	dado.getNumTransacao().getValor()
																  			, dado.getOperacao().getValor()
																  			, dado.getNumDocumento().getValor()
																  			, dado.getCodigoMoeda().getValor()
																  			, dado.getValor().getValor()
																  			, dado.getParamsInternos().getValor()
																  			, dadoPTCartao.getCartao().getValor()
																  			, dadoPTCartao.getVencimentoCartao().getValor()
																  			, dadoPTCartao.getNomeCliente().getValor()
																  			, dadoPTCartao.getUltimos4Digitos().getValor()
																  			, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																  			, dadoPTCancGen.getNsuCancelamento().getValor()
																  			, dadoPTCancGen.getNumeroCartao().getValor()
																  		);
								}
							}
							
							//----------------------------------------------- Parâmetros financeiros do cartão 
						
							else
							{
								if (dado instanceof DadoParamsTransFinanceiraCartao)
								{
									DadoParamsTransFinanceiraCartao dadoPTFCartao=(DadoParamsTransFinanceiraCartao)dado;

									// Password size and the need-password flag need only their
									// holders checked. Their values are passed through unchecked.
									if	(	(dadoPTFCartao.getSenha()!=null)
												&& (dadoPTFCartao.getSenha().getValor()!=null)
												&& (dadoPTFCartao.getTamanhoSenha()!=null)
												&& (dadoPTFCartao.getPrecisaSenha()!=null)
												&& (dadoPTFCartao.getTaxaServico()!=null)
												&& (dadoPTFCartao.getTaxaServico().getValor()!=null)
											)
									{
										//------------------------------------------------------- Cartão de crédito

										if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
										{
											DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito=(DadoParamsTransFinanceiraCartaoCredito)dado;

											if	(	(dadoPTFCredito.getDataReferencia()!=null)
														&& (dadoPTFCredito.getDataReferencia().getValor()!=null)
														&& (dadoPTFCredito.getNumParcelas()!=null)					
													)
											{
												params=new ParamsTransFinanceiraCartaoCredito	(	dado.getNumTransacao().getValor()
																									  							, dado.getOperacao().getValor()
																									  							, dado.getNumDocumento().getValor()
																									  							, dado.getCodigoMoeda().getValor()
																									  							, dado.getValor().getValor()
																									  							, dado.getParamsInternos().getValor()
																									  							, dadoPTCartao.getCartao().getValor()
																									  							, dadoPTCartao.getVencimentoCartao().getValor()
																									  							, dadoPTCartao.getNomeCliente().getValor()
																									  							, dadoPTCartao.getUltimos4Digitos().getValor()
																									  							, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																									  							, dadoPTFCartao.getSenha().getValor()
																									  							, dadoPTFCartao.getTamanhoSenha().getValor()
																									  							, dadoPTFCartao.getPrecisaSenha().getValor()
																									  							, dadoPTFCartao.getTaxaServico().getValor()
																									  							, dadoPTFCredito.getDataReferencia().getValor()
																									  							, dadoPTFCredito.getNumParcelas().getValor()
																																  )
												;
											}
										}
										
										//------------------------------------------------------ Cartão parcelado
										
										else
										{
											if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
											{
												DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado=(DadoParamsTransFinanceiraCartaoParcelado)dado;

												if	(	(dadoPTFParcelado.getValorEntrada()!=null)
															&& (dadoPTFParcelado.getValorEntrada().getValor()!=null)															 
															&& (dadoPTFParcelado.getDataReferencia()!=null)
															&& (dadoPTFParcelado.getDataReferencia().getValor()!=null)
															&& (dadoPTFParcelado.getParcelas()!=null)
															&& (dadoPTFParcelado.getParcelas().getValor()!=null)
														)
												{
													Vector vParcelas=dadoPTFParcelado.getParcelas().getValor();
													ConjuntoParcela parcelas=new ConjuntoParcela();
													DadoOpcaoVetorParcela opParcela;
													
													// Null entries, and entries without a value, are
													// skipped. A repeated instalment raises
													// ExcecaoObjetoJaExistente, which is rethrown as
													// ExcecaoDadoInvalido.
													for (int i=0; i<vParcelas.size(); ++i)
													{
														opParcela=(DadoOpcaoVetorParcela)vParcelas.get(i);

														if	(	(opParcela!=null)
																	&& (opParcela.getValor()!=null)
																)
														{
															try
															{
																parcelas.inclui(opParcela.getValor());
																
															}
															catch(ExcecaoObjetoJaExistente e)
															{
																throw new ExcecaoDadoInvalido(e);															
															}
														}
													}
														
													return params;
												}
											}
											
											//----------------------------------------- Cartão não definido
											
											else
											{												
												params=new ParamsTransFinanceiraCartao(	dado.getNumTransacao().getValor()
																								, dado.getOperacao().getValor()
																								, dado.getNumDocumento().getValor()
																								, dado.getCodigoMoeda().getValor()
																								, dado.getValor().getValor()
																								, dado.getParamsInternos().getValor()
																								, dadoPTCartao.getCartao().getValor()
																								, dadoPTCartao.getVencimentoCartao().getValor()
																								, dadoPTCartao.getNomeCliente().getValor()
																								, dadoPTCartao.getUltimos4Digitos().getValor()
																								, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																								, dadoPTFCartao.getSenha().getValor()
																								, dadoPTFCartao.getTamanhoSenha().getValor()
																								, dadoPTFCartao.getPrecisaSenha().getValor()
																								, dadoPTFCartao.getTaxaServico().getValor()
																						  )
												;												
											}
										}
									}
								}
								
								//------------------------------------------ Parâmetros genéricos para cartão
								
								else
								{
									params=new ParamsTransCartao	(	dado.getNumTransacao().getValor()
																  			, dado.getOperacao().getValor()
																  			, dado.getNumDocumento().getValor()
																  			, dado.getCodigoMoeda().getValor()
																  			, dado.getValor().getValor()
																  			, dado.getParamsInternos().getValor()
																  			, dadoPTCartao.getCartao().getValor()
																  			, dadoPTCartao.getVencimentoCartao().getValor()
																  			, dadoPTCartao.getNomeCliente().getValor()
																  			, dadoPTCartao.getUltimos4Digitos().getValor()
																  			, dadoPTCartao.getSolicit4UltimosDigitos().getValor()
																  		);
								}
							}
						}
					}
					
					//---------------------------------------------- Parâmetros com cheque
					
					else
					{
						// Cheque data is reached only when the holder is not card data. Any other
						// subtype falls to the generic parameters below.
						if (dado instanceof DadoParamsTransCheque)
						{
							DadoParamsTransCheque dadoPTCheque=(DadoParamsTransCheque)dado;

							if	(	(dadoPTCheque.getNumeroCheque()!=null)
										&& (dadoPTCheque.getNumeroCheque().getValor()!=null)
										&& (dadoPTCheque.getBanco()!=null)
										&& (dadoPTCheque.getBit62().getValor()!=null)
										&& (dadoPTCheque.getAgencia()!=null)
										&& (dadoPTCheque.getAgencia().getValor()!=null)
										&& (dadoPTCheque.getTipoCpf_Cgc()!=null)																				
										&& (dadoPTCheque.getContaCorrente()!=null)
										&& (dadoPTCheque.getContaCorrente().getValor()!=null)
										&& (dadoPTCheque.getDataReferencia()!=null)
										&& (dadoPTCheque.getDataReferencia().getValor()!=null)
										&& (dadoPTCheque.getCpf_cgc()!=null)
										&& (dadoPTCheque.getCpf_cgc().getValor()!=null)
										&& (dadoPTCheque.getSenha()!=null)
										&& (dadoPTCheque.getSenha().getValor()!=null)
								)
							{
								params=new ParamsTransCheque	(	dado.getNumTransacao().getValor()
															   			, dado.getOperacao().getValor()
															   			, dado.getNumDocumento().getValor()
															   			, dado.getCodigoMoeda().getValor()
															   			, dado.getValor().getValor()
															   			, dado.getParamsInternos().getValor()
															   			, dadoPTCheque.getNumeroCheque().getValor()
															   			, ((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor()
															   			, dadoPTCheque.getAgencia().getValor()
															   			, dadoPTCheque.getTipoCpf_Cgc().getValor()
															   			, dadoPTCheque.getContaCorrente().getValor()
															   			, dadoPTCheque.getDataReferencia().getValor()
															   			, dadoPTCheque.getCpf_cgc().getValor()
															   			, dadoPTCheque.getSenha().getValor()
															   		)
								;
							}
						}
						
						//----------------------------------------------------- Parâmetros não definidos
						
						else
						{
							// Fallback for holders of no known subtype, built from the common
							// fields alone.
							params=new ParamsTransCTF	(	dado.getNumTransacao().getValor()
																	, dado.getOperacao().getValor()
																	, dado.getNumDocumento().getValor()
																	, dado.getCodigoMoeda().getValor()
																	, dado.getValor().getValor()
																	, dado.getParamsInternos().getValor()
																)
							;								
						}						
					}
				}
				
				return params;
			}

			/**
			 * Builds a transaction product from its data holder, choosing basket, aggregate or
			 * simple product by the holder's runtime type. It returns null when any required field
			 * or its value is absent, and throws ExcecaoDadoInvalido for rejected packages, codes
			 * or duplicate entries.
			 */
			private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido
			{
				ProdutoTransacao produto=null;

				// All of these holders and their values are required by every product kind.
				// Purchase packages and the basket or aggregate item lists are optional and
				// handled below.
				if	(	(dado!=null) 
							&& (dado.getNscu()!=null)
							&& (dado.getNscu().getValor()!=null)
							&& (dado.getCodigoAutomacao()!=null)
							&& (dado.getCodigoAutomacao().getValor()!=null)
							&& (dado.getCustoUnitario()!=null)
							&& (dado.getCustoUnitario().getValor()!=null)
							&& (dado.getDescricaoCompleta()!=null)
							&& (dado.getDescricaoCompleta().getValor()!=null)
							&& (dado.getEmbalagemVenda()!=null)
							&& (dado.getMargemTeorica()!=null)
							&& (dado.getMargemTeorica().getValor()!=null)
							&& (dado.getMercadologico()!=null)
							&& (dado.getMercadologico().getValor()!=null)
							&& (dado.getPercentualTributacao()!=null)
							&& (dado.getPercentualTributacao().getValor()!=null)
							&& (dado.getPrecoCusto()!=null)
							&& (dado.getPrecoCusto().getValor()!=null)
							&& (dado.getPrecoVenda()!=null)
							&& (dado.getPrecoVenda().getValor()!=null)
							&& (dado.getQtdeUnitariaLiquida()!=null)
							&& (dado.getQtdeUnitariaLiquida().getValor()!=null)
							&& (dado.getTiposEntrega()!=null)
							&& (dado.getTiposEntrega().getValor()!=null)
							&& (dado.getEntrada()!=null)
							&& (dado.getEntrada().getValor()!=null)
						)
				{
					EmbalagemQuantidadeTransacao embalagemCompra=null,embalagemVenda=null;					 
					ColecaoConstante tiposEntrega=null;
					
					// The purchase package is optional. When its unit or quantity is missing, the
					// product is built with a null purchase package.
					if	(	(dado.getEmbalagemCompra()!=null)
								&& (dado.getEmbalagemCompra().getUnidade()!=null)
								&& (dado.getEmbalagemCompra().getQuantidade()!=null)
							)
					{
						try
						{
							embalagemCompra=new EmbalagemQuantidadeTransacao(	dado.getEmbalagemCompra().getUnidade()
																							  	, dado.getEmbalagemCompra().getQuantidade()
																							 )
							;
						}
						catch(ExcecaoConstanteInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// getEmbalagemVenda() needs no null check here because the entry guard already
					// requires it. The purchase package above is optional and may stay null.
					if	(	(dado.getEmbalagemVenda().getUnidade()!=null)
								&& (dado.getEmbalagemVenda().getQuantidade()!=null)
							)
					{
						try
						{
							embalagemVenda=new EmbalagemQuantidadeTransacao(	dado.getEmbalagemVenda().getUnidade()
																						  	, dado.getEmbalagemVenda().getQuantidade()
																						 )
							;
						}
						catch(ExcecaoConstanteInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// The entry guard already requires this holder and its vector, so this test
					// always passes here. The collection is therefore created even when the vector
					// is empty or all its entries are null.
					if	(	(dado.getTiposEntrega()!=null)
								&& (dado.getTiposEntrega().getValor()!=null)
							)
					{
						Vector vTiposEntrega=dado.getTiposEntrega().getValor();
						DadoOpcaoVetorConstante opConstante;
						tiposEntrega=new ColecaoConstante();
						
						for (int i=0; i<vTiposEntrega.size(); ++i)
						{
							opConstante=(DadoOpcaoVetorConstante)vTiposEntrega.get(i);

							if	(	(opConstante!=null)
										&& (opConstante.getValor()!=null)
									)
							{
								try
								{
									// A repeated delivery type raises ExcecaoObjetoJaExistente,
									// which is rethrown as ExcecaoDadoInvalido, so duplicates
									// reject the whole product.
									tiposEntrega.inclui(opConstante.getValor());
									
								}
								catch(ExcecaoObjetoJaExistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}								
							}
						}							
					}
										
					// Both the sale package and the delivery types collection must have been
					// built. If the sale package lacks a unit or quantity, no product of any kind
					// is returned, though its holder passed the check above.
					if	(	(embalagemVenda != null) 
								&& (tiposEntrega != null) 
							)
					{										
						try
						{
							// Subtypes are tested from the most specific down, basket first, then
							// aggregate, then the simple product, so each input gets the richest
							// product its type allows.
							if (dado instanceof DadoCestaTransacao)
							{
								CestaTransacao cesta=null;								

								boolean temDetalhar=false,detalhar=false;								
								// Unlike the aggregate branch, the basket's product set is always
								// created, so a basket with no items gets an empty set rather than
								// null.
								ConjuntoProdutoTransDescAcrescimo produtos=new ConjuntoProdutoTransDescAcrescimo();
								
								if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom()!=null)
								{
									detalhar=((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
									temDetalhar=true;
								}
								
								if	(	(((DadoCestaTransacao)dado).getProdutos()!=null)
											&& (((DadoCestaTransacao)dado).getProdutos().getValor()!=null)
										)
								{
									Vector vProdutos=((DadoCestaTransacao)dado).getProdutos().getValor();
									ProdutoTransDescAcrescimo prodTrans;									
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto;
									
									for (int i=0; i<vProdutos.size(); ++i)
									{											
										opProduto=(DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
										
										if	(	(opProduto!=null)
													&& (opProduto.getValor()!=null)
												)
										{
											// Basket items are built by
											// montaProdutoTransDescAcrescimo. A null result drops
											// that item without an error.
											prodTrans=montaProdutoTransDescAcrescimo(opProduto.getValor());
											
											if (prodTrans!=null)
											{
												try
												{
													// A duplicate item in the basket rejects the whole
													// basket, rethrown as ExcecaoDadoInvalido.
													produtos.inclui(prodTrans);
													
												}
												catch(ExcecaoObjetoJaExistente e)
												{
													throw new ExcecaoDadoInvalido(e);
												}
											}
										}
									}
								}								
								
								// A basket is built only when the cupom detail flag was supplied,
								// whichever way it is set. Without it, cesta stays null, so the
								// method returns null even though every base field passed.
								if	(	(temDetalhar)
											&& (produtos!=null)
										)
								{
									cesta=new CestaTransacao	( dado.getNscu().getValor()
																			, dado.getCodigoAutomacao().getValor()
																			, dado.getCustoUnitario().getValor()
																			, dado.getDescricaoCompleta().getValor()
																			, embalagemCompra
																			, embalagemVenda
																			, dado.getMargemTeorica().getValor()
																			, dado.getMercadologico().getValor()
																			, dado.getPercentualTributacao().getValor()
																			, dado.getPrecoCusto().getValor()
																			, dado.getPrecoVenda().getValor()
																			, dado.getQtdeUnitariaLiquida().getValor()
																			, tiposEntrega
																			, produtos
																			, dado.getEntrada().getValor()
																			, detalhar
																		 )
									;
									// The discount or surcharge amount, its percentage and the
									// per-product discount flag are optional. Each is applied only
									// when supplied, after the basket exists.
									if	(	(((DadoCestaTransacao)dado).getDescontoAcrescimo()!=null)
												&& (((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor()!=null)
											)
									{
										cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
									}
									
									if	(	(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual()!=null)
												&& (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor()!=null)
											)
									{
										cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
									}
									
									if	(((DadoCestaTransacao)dado).getDescontoPorProduto()!=null)
									{
										cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
									}
								}								
								
								produto=cesta;
							}
							
							else
							{
								if (dado instanceof DadoProdutoAgregadoTransacao)
								{
									ProdutoAgregadoTransacao produtoAgregado=null;
									ConjuntoProdutoTransacao produtos=null;
									
									if	(	(((DadoProdutoAgregadoTransacao)dado).getProdutos()!=null)
												&& (((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor()!=null)
											)
									{
										ProdutoTransacao itemAgregado;										
										DadoOpcaoVetorProdutoTransacao opProduto;
										Vector vProdutos=((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();

										for (int i=0; i<vProdutos.size(); ++i)
										{
											opProduto=(DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
											
											if	(	(opProduto!=null)
														&& (opProduto.getValor()!=null)
													)
											{
												// Each aggregate item goes back through this same
												// method, so items are validated by the same rules
												// as top level products. An item that fails them
												// returns null and is left out rather than failing
												// the whole aggregate.
												itemAgregado=montaProdutoTransacao(opProduto.getValor());

												if (itemAgregado!=null)
												{
													try
													{
														// The set is created on the first accepted item
														// only, so an aggregate whose item list is absent,
														// empty or holds only null or unusable entries is
														// built with a null product set.
														if (produtos==null) produtos=new ConjuntoProdutoTransacao();
														
														// A duplicate aggregate item rejects the whole
														// aggregate, rethrown as ExcecaoDadoInvalido.
														produtos.inclui(itemAgregado);
														
													}
													catch(ExcecaoObjetoJaExistente e)
													{
														throw new ExcecaoDadoInvalido(e);
													}															
												}
											}	
										}
									}								
									
									produtoAgregado=new ProdutoAgregadoTransacao	( dado.getNscu().getValor()
																											, dado.getCodigoAutomacao().getValor()
																											, dado.getCustoUnitario().getValor()
																											, dado.getDescricaoCompleta().getValor()
																											, embalagemCompra
																											, embalagemVenda
																											, dado.getMargemTeorica().getValor()
																											, dado.getMercadologico().getValor()
																											, dado.getPercentualTributacao().getValor()
																											, dado.getPrecoCusto().getValor()
																											, dado.getPrecoVenda().getValor()
																											, dado.getQtdeUnitariaLiquida().getValor()
																											, tiposEntrega
																											, produtos
																											, dado.getEntrada().getValor()
																										)
									;
									produto=produtoAgregado;
								}

								else
								{
									//------------------------------------------------ Produto simples
	
									produto=new ProdutoTransacao	(	dado.getNscu().getValor()
																		  		, dado.getCodigoAutomacao().getValor()
																  			, dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade())
																  			, dado.getDescricaoCompleta().getValor()
																  			, embalagemCompra
																  			, embalagemVenda
																  			, dado.getMargemTeorica().getValor()
																  			, dado.getMercadologico().getValor()
																  			, dado.getPercentualTributacao().getValor()
																  			, dado.getPrecoCusto().getValor()
																  			, dado.getPrecoVenda().getValor()
																  			, dado.getQtdeUnitariaLiquida().getValor()
																  			, tiposEntrega
																  			, dado.getEntrada().getValor()																			  
					  													)
					  				;							
								}
							}
						}
						catch(ExcecaoCodigoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
						catch(ExcecaoEmbalagemQuantidadeInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);							
						}
						catch(ExcecaoConjuntoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);							
						}
					}
				}
				return produto;
			}
}
