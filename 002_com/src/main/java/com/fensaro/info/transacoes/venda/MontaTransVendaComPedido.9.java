package com.fensaro.info.transacoes.venda;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedido implements IntManutencaoDados {

	private ProdutoTransacao 
	montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransacao produto = null;
		
		if (dado != null) {
			// Every field in this check must be present to build a full product. If any one is
			// missing, the only result possible is a reference built from codigoExterno alone, or
			// null.
			if ((dado.getNscu() == null || dado.getNscu().getValor() == null) ||
				(dado.getCodigoAutomacao() == null || dado.getCodigoAutomacao().getValor() == null) ||
				(dado.getCustoUnitario() == null || dado.getCustoUnitario().getValor() == null) ||				
				(dado.getDescricaoCompleta() == null || dado.getDescricaoCompleta().getValor() == null) ||
				(dado.getEmbalagemVenda() == null) ||
				(dado.getMargemTeorica() == null || dado.getMargemTeorica().getValor() == null) ||
				(dado.getMercadologico() == null || dado.getMercadologico().getValor() == null) ||
				(dado.getPercentualTributacao() == null || dado.getPercentualTributacao().getValor() == null) ||
				(dado.getPrecoCusto() == null || dado.getPrecoCusto().getValor() == null) ||
				(dado.getPrecoVenda() == null || dado.getPrecoVenda().getValor() == null) ||				
				(dado.getQtdeUnitariaLiquida() == null || dado.getQtdeUnitariaLiquida().getValor() == null) ||
				(dado.getTiposEntrega() == null || dado.getTiposEntrega().getValor() == null) ||
				(dado.getEntrada() == null || dado.getEntrada().getValor() == null)) {
				
				// Se o atributo codigoExterno for informado, monta um produto transação associado
				// ao produto com o codigoExterno.
				if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
					CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - monta um produto transacao apenas com o codigo externo.");
					// This reference product carries only the external code. Callers get no
					// prices, packaging or delivery types from it.
					produto = new ProdutoTransacao(dado.getCodigoExterno().getValor());
				} else {
					CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - algum atributo do dado é NULL");
				}
			} else {
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
				
				// The purchase package is optional, and a missing unit or quantity leaves it null.
				// The sales package, by contrast, decides whether any product is built.
				if (dado.getEmbalagemCompra() != null &&
					dado.getEmbalagemCompra().getUnidade() != null &&
					dado.getEmbalagemCompra().getQuantidade() != null) {
						
					try {
						// Invalid unit constants are rethrown as ExcecaoDadoInvalido, so callers
						// deal with a single checked exception type.
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
					} catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}				
				}

				if (dado.getEmbalagemVenda() != null && 
					dado.getEmbalagemVenda().getUnidade() != null && 
					dado.getEmbalagemVenda().getQuantidade() != null) {
						
					try {
						embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
					} catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}				
				}
				
				if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) {
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					
					tiposEntrega = new ColecaoConstante();
					
					// Null entries and entries without a value are ignored. A repeated delivery
					// type is treated as invalid input.
					for (int i = 0; i < vTiposEntrega.size(); i++) {
						DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
						
						if (opConstante != null && opConstante.getValor() != null) {
							try {
								tiposEntrega.inclui(opConstante.getValor());							
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}					
					}
				}
				
				// Without a usable sales package and a delivery type collection, nothing is built
				// here. The method then returns null even though every required field was present.
				if (embalagemVenda != null && tiposEntrega != null) {				
					try {
						if (dado instanceof DadoCestaTransacao) {
							CestaTransacao cesta = null;					
							boolean temDetalhar = false;
							boolean detalhar = false;
							ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
																	
							// This records whether the flag was supplied at all, separately from
							// its value. The basket constructor needs a concrete boolean, so an
							// absent flag cannot default to false.
							if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null)	{
								detalhar = ( (DadoCestaTransacao)dado ).getDetalharUnidadesCupom().getValor();							
								temDetalhar = true;							
							}
							
							if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null) {
								Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
								
								// Null entries and items that cannot be built are skipped. A
								// duplicate item is not skipped: it aborts the whole basket with
								// ExcecaoDadoInvalido.
								for (int i = 0; i < vProdutos.size(); i++) {
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) {
										// Each basket item is built through montaProdutoTransacao,
										// so its nested data must pass the same required-field
										// check or the item is dropped.
										ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());

										if (prodTrans != null) {
											try {
												produtos.inclui(prodTrans);											
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}									
									}							
								}					
							}
							
							// The basket is built only when detalharUnidadesCupom was supplied,
							// whatever its value. Without it, cesta stays null and so does the
							// returned product.
							if (temDetalhar && produtos != null) {	
								cesta = new CestaTransacao(dado.getNscu().getValor(),														   
														   dado.getCodigoAutomacao().getValor(),
														   dado.getCustoUnitario().getValor(),
														   dado.getDescricaoCompleta().getValor(),
														   embalagemCompra,
														   embalagemVenda,
														   dado.getMargemTeorica().getValor(),
														   dado.getMercadologico().getValor(),
														   dado.getPercentualTributacao().getValor(),
														   dado.getPrecoCusto().getValor(),
														   dado.getPrecoVenda().getValor(),
														   dado.getQtdeUnitariaLiquida().getValor(),
														   tiposEntrega,
														   produtos,
														   dado.getEntrada().getValor(),
														   detalhar);
								

								if (((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null) {
									cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());	
								}								
								if (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null) {
									cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());	
								}
								if (((DadoCestaTransacao)dado).getDescontoPorProduto() != null) {
									cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
								}
								
							}
								
							produto = cesta;
						} else
						if (dado instanceof DadoProdutoAgregadoTransacao) {
							ProdutoAgregadoTransacao produtoAgregado = null;
							ConjuntoProdutoTransacao produtos = null;
							
							if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null) {
								Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) {
									DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) {
										// Aggregates may nest to any depth through this recursion.
										// Each level repeats the full validation.
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										
										if (itemAgregado != null) {
											try {
												// The set is created only when the first item is
												// added. An aggregate with no valid items is
												// therefore built with a null set rather than an
												// empty one.
												if (produtos == null) {
													produtos = new ConjuntoProdutoTransacao();
												}
												
												produtos.inclui(itemAgregado);
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								} 
							} 

							produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(),														   
																		   dado.getCodigoAutomacao().getValor(),
																		   dado.getCustoUnitario().getValor(),
																		   dado.getDescricaoCompleta().getValor(),
																		   embalagemCompra,
																		   embalagemVenda,
																		   dado.getMargemTeorica().getValor(),
																		   dado.getMercadologico().getValor(),
																		   dado.getPercentualTributacao().getValor(),
																		   dado.getPrecoCusto().getValor(),
																		   dado.getPrecoVenda().getValor(),
																		   dado.getQtdeUnitariaLiquida().getValor(),
																		   tiposEntrega,
																		   produtos,
																		   dado.getEntrada().getValor());
							
							produto = produtoAgregado;
						} else {
							// O custo unitário informado é multiplicado pela quantidade da embalagem de venda.
							produto = new ProdutoTransacao(dado.getNscu().getValor(),														   
														   dado.getCodigoAutomacao().getValor(),
														   dado.getCustoUnitario().getValor().multiply(
															  dado.getEmbalagemVenda().getQuantidade()),
														   dado.getDescricaoCompleta().getValor(),
														   embalagemCompra,
														   embalagemVenda,
														   dado.getMargemTeorica().getValor(),
														   dado.getMercadologico().getValor(),
														   dado.getPercentualTributacao().getValor(),
														   dado.getPrecoCusto().getValor(),
														   dado.getPrecoVenda().getValor(),
														   dado.getQtdeUnitariaLiquida().getValor(),
														   tiposEntrega,															   
														   dado.getEntrada().getValor());
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoEmbalagemQuantidadeInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoConjuntoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// The external code is attached after construction to any product built in this
				// branch. The reference-only product already carries it from its constructor.
				if (produto != null && dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
					produto.setCodigoExterno(dado.getCodigoExterno().getValor());
				}
			}
		} else {
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - o dado é NULL");
		}
		
		return produto;	
	}

	private ProdutoTransDescAcrescimo
	montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransDescAcrescimo produto = null;
		
		// The product, the nested product and the discount value are all required, and null is
		// returned if any is missing. descricaoCesta and qtde are optional and left unset when
		// absent.
		if (dado != null && 
			dado.getProduto() != null && 
			dado.getDesconto() != null && 
			dado.getDesconto().getValor() != null) 
		{
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			
			// If the nested product cannot be built, the whole discounted item is dropped. The
			// caller then skips it instead of failing.
			if (prod != null) {
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				
				if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null) {
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if (dado.getQtde() != null && dado.getQtde().getValor() != null) {
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		
		return produto;
	}
								     	
	private Recebimento 
	montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;			
		int planoUtilizado;
		MoedaTransacao moeda;
		Constante status;
		CSIBigDecimal valorBruto;
		CSIBigDecimal encargo;
		CSIBigDecimal desconto;
		CSIBigDecimal valorBrutoMoedaUtilizada;
		ChaveInteira formaRecebimento;
		String idForma;
		int tipo;
		
		if (dado != null) {
			// Except for moedaUtilizada, every wrapper read here must be non-null. A missing one
			// raises NullPointerException before any subtype check.
			planoUtilizado = dado.getPlanoUtilizado().getValor();
			moeda = null;
			
			if (dado.getMoedaUtilizada() != null) {
				moeda = dado.getMoedaUtilizada().getMoeda();
			}						
			// The status is wrapped in a new Constante. Its validity is checked only by the
			// receipt constructors below, through ExcecaoTiposStatusRecebimentoInvalido.
			status = new Constante(dado.getStatus().getValor());
			valorBruto = dado.getValorBruto().getValor();
			encargo = dado.getEncargo().getValor();
			desconto = dado.getDesconto().getValor();
			valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();			
			formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			idForma = dado.getIdForma().getValor();			
			tipo = dado.getTipoForma().getValor();							
			
			// A dado that is neither à vista nor a prazo passes the reads above, but it yields
			// null.
			if (dado instanceof DadoRecebimentoAVista) {
				try {
					recebimento = new RecebimentoAVista(planoUtilizado, 										   
														moeda, 
														status, 
														valorBruto, 
														encargo, 
														desconto, 
														valorBrutoMoedaUtilizada, 
														formaRecebimento, 
														idForma, 
														tipo);
					
					// The nested receipt data is optional. It is attached only after construction
					// succeeds, so a construction failure never leaves a partially filled receipt.
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null) {
						try {
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} 
				catch (ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoFormasRecebimentoInvalida e) { throw new ExcecaoDadoInvalido(e); }
			} else
			if (dado instanceof DadoRecebimentoAPrazo) {																								
				try {
					recebimento = new RecebimentoAPrazo(planoUtilizado,														   
														moeda, 
														status, 
														valorBruto, 
														encargo, 
														desconto, 
														valorBrutoMoedaUtilizada, 
														formaRecebimento, 
														idForma, 
														tipo);
				} catch (ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);} 
				catch (ExcecaoFormasRecebimentoInvalida e) { throw new ExcecaoDadoInvalido(e); }
				
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null) {
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					
					// Each entry is dispatched on its concrete option type. Entries of any other
					// type, or with a null value, are silently ignored.
					for (int i = 0; i < vDadosRecebimentos.size(); i++) {
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						
						if (opRecebimento != null) {														
							try {
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(	
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos( 	
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));													
									}
								} else
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null) {
										((RecebimentoAPrazo)recebimento).incluiRecebimentos( 	
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));													
									}
								}								
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}		
				
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null) {
					// The down payment is built by recursion and must be an à vista receipt. An a
					// prazo entrada raises ClassCastException, and an entrada of another type
					// yields null.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
			
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);						
				}
				
				// The financing charge is optional and is applied last, after the installments and
				// the down payment are attached.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && 
					((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null) {
					
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
			}
		}
		
		// The result is null when dado is null or of an unhandled subtype. Callers must allow for
		// that.
		return recebimento;			
	}

}
