/*
 * Applies partial updates from data objects onto existing transaction products. Each scalar field
 * arrives in a wrapper with an altera flag and a value, and the value is copied only when the
 * wrapper exists and the flag is set. List fields instead carry per-item operations named
 * "inclusao", "exclusao" or "alteracao". alteraProdutoTransacao updates the common fields first,
 * then branches on the data's runtime type to handle baskets, aggregates and special products,
 * recursing into itself or into alteraProdutoTransDescAcrescimo for nested items. Checked errors
 * from setters and collections are rethrown as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

/**
 * Both helpers shown mutate the product passed in and return it, or a replacement object, so
 * callers must use the returned reference.
 */
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados {

	/**
	 * Returns produto unchanged when dado is null. Otherwise produto must be non-null as soon as
	 * any field is applied. The result may differ from the argument, because the subtype branches
	 * can replace produto outright.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
		if (dado != null) {
			if (dado.getNscu() != null) {
				if (dado.getNscu().getAltera()) {
					try {
						// nscu is also the key used to look up nested items in the basket and
						// aggregate collections below. An invalid code surfaces as
						// ExcecaoDadoInvalido.
						produto.setNscu(dado.getNscu().getValor());
					} catch (ExcecaoCodigoInvalido ex) {
						throw new ExcecaoDadoInvalido(ex);
					}
				}
			}
			if (dado.getCodigoAutomacao() != null) {
				if (dado.getCodigoAutomacao().getAltera()) {
					produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
				}
			}
			if (dado.getCustoUnitario() != null) {
				if (dado.getCustoUnitario().getAltera()) {
					produto.setCustoUnitario(dado.getCustoUnitario().getValor());
				}
			}
			if (dado.getDescricaoCompleta() != null) {
				if (dado.getDescricaoCompleta().getAltera()) {
					produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
				}
			}
			if (dado.getEmbalagemCompra() != null) {
				// Packaging wrappers have no altera flag. Quantity and unit are each copied
				// whenever they are non-null, so this path cannot clear them.
				if (dado.getEmbalagemCompra().getQuantidade() != null) {
						produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());					
				}
				if (dado.getEmbalagemCompra().getUnidade() != null) {
					try {
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					} catch (ExcecaoConstanteInvalida ex) {
						throw new ExcecaoDadoInvalido(ex);
					}
				}
			}
			if (dado.getEmbalagemVenda() != null) {
				if (dado.getEmbalagemVenda().getQuantidade() != null) {
					produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				}
				if (dado.getEmbalagemVenda().getUnidade() != null) {
					try {
						produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					} catch (ExcecaoConstanteInvalida ex) {
						throw new ExcecaoDadoInvalido(ex);
					}
				}
			}
			if (dado.getMargemTeorica() != null) {
				if (dado.getMargemTeorica().getAltera()) {
					produto.setMargemTeorica(dado.getMargemTeorica().getValor());
				}
			}
			if (dado.getMercadologico() != null) {
				if (dado.getMercadologico().getAltera()) {
					produto.setMercadologico(dado.getMercadologico().getValor());
				}
			}
			if (dado.getPercentualTributacao() != null) {
				if (dado.getPercentualTributacao().getAltera()) {
					produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
				}
			}
			if (dado.getPrecoCusto() != null) {
				if (dado.getPrecoCusto().getAltera()) {
					produto.setPrecoCusto(dado.getPrecoCusto().getValor());
				}
			}
			if (dado.getPrecoVenda() != null) {
				if (dado.getPrecoVenda().getAltera()) {
					produto.setPrecoVenda(dado.getPrecoVenda().getValor());
				}
			}
			if (dado.getQtdeUnitariaLiquida() != null) {
				if (dado.getQtdeUnitariaLiquida().getAltera()) {
					produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
				}
			}
			// Each vector entry is one operation on the product's delivery-type collection, keyed
			// by the constant's chave.
			if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) {
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i = 0; i < vTiposEntrega.size(); i++) {
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
					if (opConstante != null && opConstante.getValor() != null) {
						// Deletion runs before insertion so that "alteracao" replaces the stored
						// entry. For key K, "alteracao" deletes K and then includes the new value,
						// "exclusao" only deletes, and "inclusao" only includes. Deleting an
						// absent key or including a present one ends in ExcecaoDadoInvalido. Any
						// other operation string does nothing.
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")) {
							try {
								produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
							} catch (ExcecaoObjetoInexistente ex) {
								throw new ExcecaoDadoInvalido(ex);
							}
						}
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")) {
							try {
								produto.getTiposEntrega().inclui(opConstante.getValor());
							} catch (ExcecaoObjetoJaExistente ex) {
								throw new ExcecaoDadoInvalido(ex);
							}
						}
					}
				}
			}
			if (dado.getEntrada() != null) {
				if (dado.getEntrada().getAltera()) {
					produto.setEntradaImpressora(dado.getEntrada().getValor());
				}
			}

			// Subtypes are tested in this order: basket, aggregate, special. Data of none of these
			// types receives only the common fields above.
			if (dado instanceof DadoCestaTransacao) {
				//Tratamos a Cesta
				DadoCestaTransacao dadoCesta =  (DadoCestaTransacao) dado;
				// When the target is not a basket, the else branch replaces produto with
				// montaProdutoTransacao(dado). The common-field edits made above on the old object
				// are then not part of the returned value.
				if (produto instanceof CestaTransacao) {
					CestaTransacao cesta = (CestaTransacao) produto;				
					if (dadoCesta.getDescontoAcrescimo() != null) {
						if (dadoCesta.getDescontoAcrescimo().getAltera()) {
							cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
						}
					}
					if (dadoCesta.getDescontoAcrescimoPercentual() != null) {
						if (dadoCesta.getDescontoAcrescimoPercentual().getAltera()) {
							cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
						}
					}
					if (dadoCesta.getDescontoPorProduto() != null) {
						if (dadoCesta.getDescontoPorProduto().getAltera()) {
							cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
						}
					}
					if (dadoCesta.getDetalharUnidadesCupom() != null) {
						if (dadoCesta.getDetalharUnidadesCupom().getAltera()) {
							cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
						}
					}
					// Nested items are processed only when the list wrapper is present, flagged
					// and non-null. Each item is matched by the nscu of its inner product.
					if (dadoCesta.getProdutos() != null && dadoCesta.getProdutos().getAltera() && dadoCesta.getProdutos().getValor() != null) {
						//Ja' existe um valor inicial, e podemos alterar, excluir ou incluir
						Vector vProdutos = dadoCesta.getProdutos().getValor();
						for (int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
							if (opProdTrans != null && opProdTrans.getValor() != null) {
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao")) {
									try {
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao")) {
									try {
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao")) {
									try {
										// "alteracao" fetches the stored item, edits it in place,
										// then deletes and reincludes it under the same key. A
										// missing key raises ExcecaoObjetoInexistente from busca
										// or deleta, which is rethrown as ExcecaoDadoInvalido.
										// Item operations apply in vector order, so including and
										// then altering the same key in one request works, but the
										// reverse fails.
										ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								}
							}
						}					
					}
					produto = cesta;
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			} else if (dado instanceof DadoProdutoAgregadoTransacao) {
				//Tratamos os Produtos Agregados
				if (produto instanceof ProdutoAgregadoTransacao) {
					// Reached only when the target really is an aggregate. Otherwise produto is
					// replaced by montaProdutoTransacao(dado), just as in the basket case.
					DadoProdutoAgregadoTransacao dadoAgregado =  (DadoProdutoAgregadoTransacao) dado;
					ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
					if (dadoAgregado.getProdutos() != null && dadoAgregado.getProdutos().getAltera() && dadoAgregado.getProdutos().getValor() != null) {
						//Ja' existe um valor inicial, e podemos alterar, excluir ou incluir
						Vector vProdutos = dadoAgregado.getProdutos().getValor();
						// Each item carries a full DadoProdutoTransacao keyed by its own nscu.
						// "inclusao" adds the result of montaProdutoTransacao, "exclusao" removes
						// by key, and unknown operation strings are ignored.
						for (int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
							if (opProduto != null && opProduto.getValor() != null) {
								if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao")) {
									try {
										prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")) {
									try {
										prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								} else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")) {
									try {
										ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
										// The nested product goes through the same common-field
										// and subtype handling, so the returned object may not be
										// the one busca found. Deleting and then including stores
										// whatever alteraProdutoTransacao returned.
										nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
										prodAgregado.getProdutos().deleta(nProd.getNscu());
										prodAgregado.getProdutos().inclui(nProd);
									} catch (ExcecaoObjetoJaExistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									} catch (ExcecaoObjetoInexistente ex) {
										throw new ExcecaoDadoInvalido(ex);
									}
								}
							}
						}
					}
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			} else if (dado instanceof DadoProdutoEspecialTransacao) {
				//Tratamos o Produto Especial Transacao
				if (produto instanceof ProdutoEspecialTransacao) {
					DadoProdutoEspecialTransacao dadoEspecial =  (DadoProdutoEspecialTransacao) dado;
					ProdutoEspecialTransacao prodEspecial = (ProdutoEspecialTransacao) produto;
					// Unlike the basket branch, these also require a non-null value, so a flagged
					// null keeps the current discount.
					if (dadoEspecial.getDescontoAcrescimo() != null && dadoEspecial.getDescontoAcrescimo().getAltera() && dadoEspecial.getDescontoAcrescimo().getValor() != null) {
						prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
					}
					if (dadoEspecial.getDescontoAcrescimoPercentual() != null && dadoEspecial.getDescontoAcrescimoPercentual().getAltera() && dadoEspecial.getDescontoAcrescimoPercentual().getValor() != null) {
						prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());
					}
					if (dadoEspecial.getProduto() != null) {
						try {
							// No altera flag is consulted here. Whenever the data is present, the
							// inner product is replaced by the result of montaProdutoTransacao
							// rather than merged, and ExcecaoProdutoInvalido is rethrown as
							// ExcecaoDadoInvalido.
							prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
						} catch (ExcecaoProdutoInvalido ex) {
							throw new ExcecaoDadoInvalido(ex);
						}
					}
					produto = prodEspecial;
				} else {
					//Problema !!!
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		// For the subtype branches, this may be the replacement object rather than the argument.
		return produto;		
	}

	/**
	 * Updates a basket entry's discount, basket description and quantity under the same
	 * null-and-flag rule. It returns the same object it was given, or produto untouched when dado
	 * is null. produto must be non-null if any flag is set.
	 */
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
		if (dado != null) {
			if (dado.getDesconto() != null) {
				if (dado.getDesconto().getAltera()) {
					produto.setDesconto(dado.getDesconto().getValor());
				}
			}
			if (dado.getDescricaoCesta() != null) {
				if (dado.getDescricaoCesta().getAltera()) {
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
			}
			// A qtde wrapper with altera false leaves the stored quantity unchanged even if its
			// value differs, for example stored 2 and sent 5 keeps 2.
			if (dado.getQtde() != null) {
				if (dado.getQtde().getAltera()) {
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}
}
