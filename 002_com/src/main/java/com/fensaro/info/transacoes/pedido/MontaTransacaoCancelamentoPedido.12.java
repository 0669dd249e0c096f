/*
 * Converts received product data (DadoProdutoTransacao and its basket, aggregated and special
 * subtypes) into the product objects used by an order-cancellation transaction.
 * montaProdutoTransacao checks the required fields, builds the packaging and delivery-type
 * objects, then picks a product kind from the runtime type of the data. Nested items are converted
 * by calling itself again, and montaProdutoTransDescAcrescimo wraps basket items with their
 * discount through the same method, so the two methods call each other. Missing required data
 * gives null instead of an exception, while errors from constructors or duplicate items are
 * rethrown as ExcecaoDadoInvalido.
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
 * The class declares no fields, so each conversion depends only on the argument passed in.
 */
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados {

	/**
	 * Returns null when a required wrapper or its value is absent, when the sales packaging can't
	 * be built, when a basket lacks its detail flag, or when a special product's inner product is
	 * missing.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido {
		ProdutoTransacao produto = null;

		// The purchase packaging is not in this check, so it is optional; the sales packaging
		// needs only the wrapper here, because its unit and quantity are tested separately below.
		if ((dado != null) &&
			(dado.getNscu() != null) &&
			(dado.getNscu().getValor() != null) &&
			(dado.getCodigoAutomacao() != null) &&
			(dado.getCodigoAutomacao().getValor() != null) &&
			(dado.getCustoUnitario() != null) &&
			(dado.getCustoUnitario().getValor() != null) &&
			(dado.getDescricaoCompleta() != null) &&
			(dado.getDescricaoCompleta().getValor() != null) &&
			(dado.getEmbalagemVenda() != null) &&
			(dado.getMargemTeorica() != null) &&
			(dado.getMargemTeorica().getValor() != null) &&
			(dado.getMercadologico() != null) &&
			(dado.getMercadologico().getValor() != null) &&
			(dado.getPercentualTributacao() != null) &&
			(dado.getPercentualTributacao().getValor() != null) &&
			(dado.getPrecoCusto() != null) &&
			(dado.getPrecoCusto().getValor() != null) &&
			(dado.getPrecoVenda() != null) &&
			(dado.getPrecoVenda().getValor() != null) &&
			(dado.getQtdeUnitariaLiquida() != null) &&
			(dado.getQtdeUnitariaLiquida().getValor() != null) &&
			(dado.getTiposEntrega() != null) &&
			(dado.getTiposEntrega().getValor() != null) &&
			(dado.getEntrada() != null) &&
			(dado.getEntrada().getValor() != null)) {
			//transforma os dados
			EmbalagemQuantidadeTransacao embalagemCompra = null;
			EmbalagemQuantidadeTransacao embalagemVenda = null;
			ColecaoConstante tiposEntrega = null;

			// Purchase packaging is built only when both unit and quantity are present; otherwise
			// null is passed to the product constructors.
			if ((dado.getEmbalagemCompra() != null) &&
				(dado.getEmbalagemCompra().getUnidade() != null) &&
				(dado.getEmbalagemCompra().getQuantidade() != null)) {
				try {
					embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
				} catch (ExcecaoConstanteInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// If the sales unit or quantity is missing, embalagemVenda stays null and the guard
			// below skips construction, so the method returns null.
			if ((dado.getEmbalagemVenda().getUnidade() != null) &&
				(dado.getEmbalagemVenda().getQuantidade() != null)) {
				try {
					embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
				} catch (ExcecaoConstanteInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// Null entries are skipped, and an empty vector still yields an empty, non-null
			// collection. A repeated constant makes inclui throw: for entries [A, null, A], A is
			// added, null is skipped, and the second A becomes ExcecaoDadoInvalido.
			if((dado.getTiposEntrega() != null) &&
					(dado.getTiposEntrega().getValor() != null)){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				tiposEntrega = new ColecaoConstante();
				DadoOpcaoVetorConstante opConstante;
				for(int i = 0; i < vTiposEntrega.size(); i++){
					opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if((opConstante != null) &&
							(opConstante.getValor() != null)){
						try {
							tiposEntrega.inclui(opConstante.getValor());
						} catch (ExcecaoObjetoJaExistente e) {
							//se ocorreu algum erro é lançada uma DadoInvalido
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			//se houver algum erro na recuperação dos parâmetros, não cria a
			// transação (é retornado null)
			if ((embalagemVenda != null) && (tiposEntrega !=null)) {
				// Only reached when sales packaging and delivery types both exist. Subtypes are
				// tested before the plain-product fallback, and any code, packaging, set or
				// product error from construction is wrapped in ExcecaoDadoInvalido.
				try {
					//verifica primeiro se este produto é uma cesta
					if (dado instanceof DadoCestaTransacao) {
						CestaTransacao cesta = null;
						// temDetalhar records whether the detail flag was supplied at all,
						// separately from its value.
						boolean temDetalhar = false;
						boolean detalhar = false;
						// Created before the loop, so a basket whose items are absent or all
						// invalid still gets an empty set.
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
						if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao) dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						if((((DadoCestaTransacao)dado).getProdutos() != null) &&
						   (((DadoCestaTransacao) dado).getProdutos().getValor() != null)){
							Vector vProdutos = ((DadoCestaTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransDescAcrescimo opProduto;
							// Each entry is converted through montaProdutoTransDescAcrescimo;
							// entries that come back null are dropped silently, while a duplicate
							// item throws.
							for(int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if((opProduto != null) &&
								   (opProduto.getValor() != null)){
									ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
									if(prodTrans != null){
										try {
											produtos.inclui(prodTrans);
										} catch (ExcecaoObjetoJaExistente  e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}
							}
						}

						// Without the detail flag the basket is never built, cesta stays null and
						// the method returns null for this basket.
						if(temDetalhar && produtos != null){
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
							//coloca o valor do desconto se existir
							if((((DadoCestaTransacao)dado).getDescontoAcrescimo() != null)&&
								(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null)){
								// Discount amount and percentage are optional and are set after
								// construction only when both wrapper and value are present.
								cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if((((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null)&&
								(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null)){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
							if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null){
								// Unlike the two settings above, only the wrapper is checked
								// before its value is passed on.
								cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());
							}
						}
						produto = cesta;
						//depois verifica se este produto é um produto agregado
					} else {
						if (dado instanceof DadoProdutoAgregadoTransacao) {
							ProdutoAgregadoTransacao produtoAgregado = null;
							// Stays null unless at least one item converts, so an aggregate with
							// no valid items gets a null set rather than an empty one.
							ConjuntoProdutoTransacao produtos = null;

							if ((((DadoProdutoAgregadoTransacao) dado).getProdutos() != null)&&
								(((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor() != null)) {
								Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
								DadoOpcaoVetorProdutoTransacao opProduto;
								for(int i = 0; i < vProdutos.size(); i++){
									opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
									if((opProduto != null) &&
									   (opProduto.getValor() != null)){
										// Recursive call: an item may itself be a basket,
										// aggregate or special product, and an item that converts
										// to null is left out.
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										if(itemAgregado != null){
											try {
												if(produtos == null){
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

							// Built even when produtos is null, passing that null on to the
							// constructor.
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
							//depois verifica se este produto é um produto especial
						} else {
							if (dado instanceof DadoProdutoEspecialTransacao) {
								ProdutoEspecialTransacao produtoEspecial = null;
								ProdutoTransacao itemProduto = null;

								// The inner product is converted through the same method; if it is
								// absent or converts to null, produtoEspecial stays null and null
								// is returned.
								if (((DadoProdutoEspecialTransacao) dado).getProduto() != null) {
									itemProduto = montaProdutoTransacao(((DadoProdutoEspecialTransacao) dado).getProduto());
								}
								if(itemProduto != null){
									produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(),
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
											itemProduto,
											dado.getEntrada().getValor());
									//coloca o valor do desconto se existir
									if((((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null)&&
										(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null)){
										// Optional discount amount and percentage, set only when
										// both wrapper and value are present.
										produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
									}
									if((((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual() != null)&&
										(((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual().getValor() != null)){
										produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao) dado).getDescontoAcrescimoPercentual().getValor());
									}
								}
								produto = produtoEspecial;
								//depois, finalmente transforma o produto como um produto normal
							} else {
								// Fallback for data of none of the three subtypes: a plain product
								// with the shared fields only.
								produto = new ProdutoTransacao(dado.getNscu().getValor(),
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
										dado.getEntrada().getValor());
							}

						}
					}
				} catch (ExcecaoCodigoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoEmbalagemQuantidadeInvalida e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoConjuntoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoProdutoInvalido e) {
					//se ocorreu algum erro é lançada uma DadoInvalido
					throw new ExcecaoDadoInvalido(e);
				}
			}
		}
		// Null here means required data was missing; invalid data that got as far as construction
		// was reported by an exception instead.
		return produto;
	}
	
	/**
	 * Converts one basket item: the product, its discount and optional description and quantity.
	 * It returns null when the product or discount value is absent or the inner product converts
	 * to null, and passes on ExcecaoDadoInvalido from montaProdutoTransacao.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido {
		ProdutoTransDescAcrescimo produto = null;

		if((dado != null) &&
		   (dado.getProduto() != null) &&
		   (dado.getDesconto() != null) &&
		   (dado.getDesconto().getValor() != null)){
			//transforma o produto
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			// A null inner product yields a null item, which the basket loop then skips.
			if(prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				// Description and quantity are optional and are applied only when both wrapper and
				// value exist.
				if((dado.getDescricaoCesta() != null) &&
				   (dado.getDescricaoCesta().getValor() != null)){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if((dado.getQtde() != null) &&
				   (dado.getQtde().getValor() != null)){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}

		return produto;
	}
}
