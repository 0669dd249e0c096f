/*
 * Turns the data objects of an order item, whose fields each sit in a wrapper read through
 * getValor, into product objects for a transaction. montaProdutoTransacao checks that every
 * required wrapper and value is present. It then builds the sale packaging, the optional purchase
 * packaging and the set of delivery types, and picks a basket, aggregate, special or plain product
 * by the runtime subtype of the data. Baskets and aggregates recurse through their child items and
 * special products through their single inner product, while montaProdutoTransDescAcrescimo pairs
 * each basket child with its discount. Incomplete data yields null, and checked exceptions from
 * constructors and set inclusions are rethrown as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

/**
 * Has no fields, so the two private builders depend only on their arguments and can call each
 * other recursively without shared state.
 */
public class MontaTransacaoInclusaoPedido
	implements IntManutencaoDados {
	
	/**
	 * Returns null instead of throwing when dado is null, a required field or its value is
	 * missing, or the sale packaging lacks a unit or quantity; throws ExcecaoDadoInvalido only
	 * when a constructor or a set inclusion rejects the data.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado)
	throws ExcecaoDadoInvalido{
		ProdutoTransacao produto = null;
		
		// Purchase packaging is absent from this guard because it is optional, and for sale
		// packaging only the wrapper is required here; its unit and quantity are tested further
		// down.
		if(dado != null && dado.getNscu() != null && 
		dado.getNscu().getValor() != null && dado.getCodigoAutomacao() != null && 
		dado.getCodigoAutomacao().getValor() != null && dado.getCustoUnitario() != null && 
		dado.getCustoUnitario().getValor() != null && dado.getDescricaoCompleta() != null && 
		dado.getDescricaoCompleta().getValor() != null && 
		dado.getEmbalagemVenda() != null && dado.getMargemTeorica() != null && 
		dado.getMargemTeorica().getValor() != null && dado.getMercadologico() != null && 
		dado.getMercadologico().getValor() != null && dado.getPercentualTributacao() != null && 
		dado.getPercentualTributacao().getValor() != null && dado.getPrecoCusto() != null && 
		dado.getPrecoCusto().getValor() != null && dado.getPrecoVenda() != null && 
		dado.getPrecoVenda().getValor() != null && dado.getQtdeUnitariaLiquida() != null && 
		dado.getQtdeUnitariaLiquida().getValor() != null && dado.getTiposEntrega() != null && 
		dado.getTiposEntrega().getValor() != null && dado.getEntrada() != null && 
		dado.getEntrada().getValor() != null){
			EmbalagemQuantidadeTransacao embalagemCompra = null;
			EmbalagemQuantidadeTransacao embalagemVenda = null;
			ColecaoConstante tiposEntrega = null;
			
			// A purchase packaging without both unit and quantity is dropped silently, leaving
			// embalagemCompra null in the built product rather than failing.
			if(dado.getEmbalagemCompra() != null){
				if(dado.getEmbalagemCompra().getUnidade() != null && dado.getEmbalagemCompra().getQuantidade() != null){
					try{
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(),dado.getEmbalagemCompra().getQuantidade());
					} catch(ExcecaoConstanteInvalida e0){
						throw new ExcecaoDadoInvalido(e0);
					}
				}
			}
			// If either part is missing, embalagemVenda stays null, the check before construction
			// fails and the whole method returns null.
			if(dado.getEmbalagemVenda().getUnidade() != null && dado.getEmbalagemVenda().getQuantidade() != null){
				try{
					embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(),dado.getEmbalagemVenda().getQuantidade());
				} catch(ExcecaoConstanteInvalida e0){
					throw new ExcecaoDadoInvalido(e0);
				}
			}
			// The opening guard already required this wrapper and its value, so the collection is
			// always created here; an empty vector still gives a non-null, empty ColecaoConstante
			// that passes the later check.
			if(dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				tiposEntrega = new ColecaoConstante();
				for(int i = 0; i < vTiposEntrega.size(); i++){
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					// Null entries are skipped, but an ExcecaoObjetoJaExistente from inclui aborts
					// the whole build as ExcecaoDadoInvalido.
					if(opConstante != null && opConstante.getValor() != null){
						try{
							tiposEntrega.inclui(opConstante.getValor());
						} catch(ExcecaoObjetoJaExistente e0){
							throw new ExcecaoDadoInvalido(e0);
						}
					}
				}
			}
			if(embalagemVenda != null && tiposEntrega != null){
				try{
					// Subtypes are tested in this order before the final else, which builds a
					// plain ProdutoTransacao for any other kind of data.
					if(dado instanceof DadoCestaTransacao){
						CestaTransacao cesta = null;
						// temDetalhar records whether the flag was supplied at all, because
						// detalhar alone cannot tell false from absent; without the flag no basket
						// is built.
						boolean temDetalhar = false;
						boolean detalhar = false;
						// Created up front, so a basket with no valid children still gets an empty
						// set and the non-null test below always passes.
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();

						if(((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						if(((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null){
							Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
							for(int i = 0; i < vProdutos.size(); i++){
								DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if(opProduto != null && opProduto.getValor() != null){
									// Children that montaProdutoTransDescAcrescimo rejects come
									// back null and are left out, so one incomplete child shrinks
									// the basket instead of failing it.
									ProdutoTransDescAcrescimo prodTrans = this.montaProdutoTransDescAcrescimo(opProduto.getValor());
									if(prodTrans != null){
										try{
											produtos.inclui(prodTrans);
										} catch(ExcecaoObjetoJaExistente e0){
											throw new ExcecaoDadoInvalido(e0);
										}
									}
								}
							}
						}
						// When the detail flag is missing, cesta stays null and the method returns
						// null even though every common field was valid.
						if(temDetalhar == true && produtos != null){
							cesta = new CestaTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, 
																produtos, dado.getEntrada().getValor(),
																detalhar);
						
							// Both discount values are optional and are applied after
							// construction, only when wrapper and value are both present.
							if(((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null){
								cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
							if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null){
								cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());						
							}
						}
						produto = cesta;
					} else if(dado instanceof DadoProdutoAgregadoTransacao){
						ProdutoAgregadoTransacao produtoAgregado = null;
						// Unlike the basket, the set is created lazily on the first valid child,
						// so an aggregate whose children are all missing or invalid receives null
						// rather than an empty set.
						ConjuntoProdutoTransacao produtos = null;
						
						if(((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null){
							Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
							for(int i = 0; i < vProdutos.size(); i++){
								DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if(opProduto != null && opProduto.getValor() != null){
									// Recursion lets a child be any product kind; a child that is
									// itself an aggregate repeats this walk one level deeper.
									ProdutoTransacao itemAgregado = this.montaProdutoTransacao(opProduto.getValor());
									if(itemAgregado != null){
										try{
											if(produtos == null){
												produtos = new ConjuntoProdutoTransacao();
											}
											produtos.inclui(itemAgregado);
										} catch(ExcecaoObjetoJaExistente e0){
											throw new ExcecaoDadoInvalido(e0);
										}
									}
								}
							}
						}
						// Built whenever the common fields pass, with or without children.
						produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																						dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																						embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																						dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																						dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																						dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
																						dado.getEntrada().getValor());
						produto = produtoAgregado;
					} else if(dado instanceof DadoProdutoEspecialTransacao){
						ProdutoEspecialTransacao produtoEspecial = null;
						ProdutoTransacao itemProduto = null;
						
						if(((DadoProdutoEspecialTransacao)dado).getProduto() != null){
							// The inner product goes through the same validation; if it returns
							// null, produtoEspecial stays null and so does the result.
							itemProduto = this.montaProdutoTransacao(((DadoProdutoEspecialTransacao)dado).getProduto());
						}
						if(itemProduto != null){
							produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																								dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																								embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																								dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																								dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																								dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, itemProduto, dado.getEntrada().getValor());

							if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null){
								produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null){
								produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
						}
						produto = produtoEspecial;
					} else{
						produto = new ProdutoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, dado.getEntrada().getValor());
					}
				} catch(ExcecaoCodigoInvalido e0){
					// These four handlers rethrow constructor and set failures from every branch
					// as ExcecaoDadoInvalido, so callers deal with a single checked exception
					// type.
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoEmbalagemQuantidadeInvalida e0){
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoConjuntoInvalido e0){
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoProdutoInvalido e0){
					throw new ExcecaoDadoInvalido(e0);
				}
		  }
		}
		// null here means the input was incomplete, not that construction failed, which would have
		// thrown instead.
		return produto;
	} 
	
	/**
	 * Builds one basket child: requires the inner product wrapper and a discount value, and
	 * returns null if either is missing or the inner product fails validation; the basket
	 * description and quantity are optional extras.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado)
	throws ExcecaoDadoInvalido{
		ProdutoTransDescAcrescimo produto = null;
		if(dado != null && dado.getProduto() != null && 
		dado.getDesconto() != null && dado.getDesconto().getValor() != null){
			// The inner product may be of any kind, since montaProdutoTransacao dispatches on its
			// subtype.
			ProdutoTransacao prod = this.montaProdutoTransacao(dado.getProduto());
			if(prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				if(dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if(dado.getQtde() != null && dado.getQtde().getValor() != null){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}
}
