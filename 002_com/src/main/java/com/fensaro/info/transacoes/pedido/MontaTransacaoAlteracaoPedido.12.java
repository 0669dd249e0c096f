/*
 * Converts loosely typed data holders, whose fields are each wrapped and read through getValor,
 * into product objects for an order-alteration transaction. montaProdutoTransacao checks the
 * required fields and builds the packaging and delivery-type collection. It then picks a branch by
 * the runtime type of the data: basket, aggregate, special or plain product. Nested items recurse:
 * basket items go through montaProdutoTransDescAcrescimo, which calls back into
 * montaProdutoTransacao, while aggregate and special children call montaProdutoTransacao directly.
 * Incomplete data yields null instead of an exception, and checked exceptions thrown while
 * building are rewrapped as ExcecaoDadoInvalido. No state is kept between calls; everything lives
 * in locals.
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
 * Holds no fields, so concurrent calls on one instance share nothing.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados 
{
	/**
	 * Returns null when dado is null, when any required field or its value is missing, or when the
	 * sale packaging lacks a unit or quantity. A basket without the detail flag, or a special
	 * product whose inner product cannot be built, also yields null.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido 
	{
		ProdutoTransacao produto = null;
		
		if (dado != null)
		{
			// Every field in this check is required; purchase packaging is the only optional
			// field, and for sale packaging only the wrapper is checked here, its unit and
			// quantity later.
			if (dado.getNscu() != null && dado.getNscu().getValor() != null && 
			    dado.getCodigoAutomacao() != null && dado.getCodigoAutomacao().getValor() != null && 
			    dado.getCustoUnitario() != null && dado.getCustoUnitario().getValor() != null && 
			    dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getValor() != null && 
			    dado.getEmbalagemVenda() != null && dado.getMargemTeorica() != null && 
			    dado.getMargemTeorica().getValor() != null && dado.getMercadologico() != null && 
			    dado.getMercadologico().getValor() != null && dado.getPercentualTributacao() != null && 
			    dado.getPercentualTributacao().getValor() != null && dado.getPrecoCusto() != null && 
			    dado.getPrecoCusto().getValor() != null && dado.getPrecoVenda() != null && 
			    dado.getPrecoVenda().getValor() != null && dado.getQtdeUnitariaLiquida() != null && 
			    dado.getQtdeUnitariaLiquida().getValor() != null && dado.getTiposEntrega() != null 
			    && dado.getTiposEntrega().getValor() != null && dado.getEntrada() != null 
			    && dado.getEntrada().getValor() != null)
			{
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
				
				// Purchase packaging may stay null, and null is then passed to whichever
				// constructor runs below.
				if (dado.getEmbalagemCompra() != null && dado.getEmbalagemCompra().getUnidade() != null 
						&& dado.getEmbalagemCompra().getQuantidade() != null) 
				{
					try 
					{
						// An invalid unit constant surfaces to callers as ExcecaoDadoInvalido, not
						// as ExcecaoConstanteInvalida.
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
					} 
					catch (ExcecaoConstanteInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// getEmbalagemVenda is known non-null from the check above, so only its unit and
				// quantity need testing.
				if (dado.getEmbalagemVenda().getUnidade() != null && dado.getEmbalagemVenda().getQuantidade() != null) 
				{
					try 
					{
						embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
					} 
					catch (ExcecaoConstanteInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// Entries that are null or carry a null value are skipped. An empty vector still
				// yields an empty, non-null collection, so the product is built with no delivery
				// types.
				if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) 
				{
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					tiposEntrega = new ColecaoConstante();
					
					for (int i = 0; i < vTiposEntrega.size(); i++) 
					{
						DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
						
						if (opConstante != null && opConstante.getValor() != null) 
						{
							try 
							{
								// Adding the same constant twice raises ExcecaoObjetoJaExistente,
								// which turns the whole conversion into ExcecaoDadoInvalido.
								tiposEntrega.inclui(opConstante.getValor());
							} 
							catch (ExcecaoObjetoJaExistente e) 
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
				
				// Without sale packaging nothing is built and null is returned without an error.
				if (embalagemVenda != null && tiposEntrega != null) 
				{
					try 
					{
						// The first matching instanceof branch wins; data of none of these types
						// becomes a plain ProdutoTransacao.
						if (dado instanceof DadoCestaTransacao) 
						{
							// cesta
							CestaTransacao cesta = null;
							// temDetalhar records whether the flag was supplied at all, separately
							// from its value in detalhar.
							boolean temDetalhar = false;
							boolean detalhar  = false;
							// The item set is created up front, so a basket with no valid items
							// still receives an empty set.
							ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();;
								
							if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null) {
								detalhar = ((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
								temDetalhar = true;
							}
							// Each item is converted through montaProdutoTransDescAcrescimo.
							if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null) 
							{
								Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) 
								{
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) 
									{
										ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
										
										// Items that fail to convert are dropped silently. For
										// example, with three items where one lacks its discount
										// value, the basket holds two.
										if (prodTrans != null) 
										{
											try 
											{
												produtos.inclui(prodTrans);
											} 
											catch (ExcecaoObjetoJaExistente e) 
											{
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}
							
							// Since produtos was created at its declaration, the basket is built
							// exactly when the detail flag was supplied; otherwise cesta stays
							// null and the method returns null.
							if (temDetalhar && produtos != null) {
								cesta = new CestaTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																	 dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
								     							     embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
								     							     dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
								     							     dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
								     							     dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
								     							     dado.getEntrada().getValor(), detalhar);
								// Basket-level discount and percentage are optional and are set
								// after construction only when both wrapper and value exist.
								if (((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null)
									cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
								if (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null)
									cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
								// Only the wrapper is tested here before its value is passed on.
								if (((DadoCestaTransacao)dado).getDescontoPorProduto() != null)
									cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());									
							}
							produto = cesta;
						} 
						else if (dado instanceof DadoProdutoAgregadoTransacao) 
						{
							// produto agregado
							ProdutoAgregadoTransacao produtoAgregado = null;
							// Unlike the basket branch, this set is created lazily, so an
							// aggregate with no valid children is built with a null set.
							ConjuntoProdutoTransacao produtos = null;
								
							if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null) 
							{
								Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) 
								{
									DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) 
									{
										// Recursion: each child goes through the full validation
										// and may itself be a basket, aggregate or special
										// product.
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										
										if (itemAgregado != null) 
										{
											try 
											{
												if (produtos == null) {
													produtos = new ConjuntoProdutoTransacao();
												}
												// A duplicate child raises ExcecaoObjetoJaExistente,
												// rewrapped below.
												produtos.inclui(itemAgregado);
											} 
											catch (ExcecaoObjetoJaExistente e) 
											{
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}
							
							produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
									dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
									embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
									dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
									dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
									dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
									dado.getEntrada().getValor());

							produto = produtoAgregado;
						} 
						else if (dado instanceof DadoProdutoEspecialTransacao) 
						{
							// produto especial
							ProdutoEspecialTransacao produtoEspecial = null;
							ProdutoTransacao itemProduto = null;
								
							if (((DadoProdutoEspecialTransacao)dado).getProduto() != null) {
								// The inner product is converted recursively and returns null if
								// its data is incomplete.
								itemProduto = montaProdutoTransacao(((DadoProdutoEspecialTransacao)dado).getProduto());
							}
							
							// Without a valid inner product, produtoEspecial stays null and the
							// method returns null for this data.
							if (itemProduto != null) 
							{
								produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
										dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
										embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
										dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
			     						dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
			     						dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, itemProduto, 
			     						dado.getEntrada().getValor());
								
								// Discount values are optional and applied only when both wrapper
								// and value exist.
								if (((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null) {
									produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
								}
								if (((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null) {
									produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor());
								}
							}
							
							produto = produtoEspecial;
						} 
						else 
						{
							// Fallback for any other data type: a plain product with no children
							// and no discounts.
							produto = new ProdutoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
															 dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
															 embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
															 dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
															 dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
															 dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, dado.getEntrada().getValor());
						}
					} 
					catch (ExcecaoCodigoInvalido e) 
					{
						// Each of the four checked exceptions from the constructors is rewrapped,
						// so callers only need to handle ExcecaoDadoInvalido.
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoEmbalagemQuantidadeInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoConjuntoInvalido e) 
					{
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoProdutoInvalido e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
		}
		return produto;
	}
	
	/**
	 * Wraps a converted product with its discount value for use as a basket item. Returns null
	 * when dado is null, when the product or discount value is missing, or when the inner product
	 * cannot be built; in those cases the basket loop simply skips the item.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido 
	{
		ProdutoTransDescAcrescimo produto = null;
		
		if (dado != null) 
		{
			if (dado.getProduto() != null && dado.getDesconto() != null 
					&& dado.getDesconto().getValor() != null) 
			{
				// Calls back into montaProdutoTransacao, so the inner product must pass the same
				// required-field checks as a top-level one.
				ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
				
				if (prod != null) 
				{
					produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
					
					// Basket description and quantity are optional and set after construction only
					// when their values are present.
					if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null) 
					{
						produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
					}
					if (dado.getQtde() != null && dado.getQtde().getValor() != null) 
					{
						produto.setQtde(dado.getQtde().getValor());
					}
				}
			}
		}
		
		return produto;
	}
	
}
