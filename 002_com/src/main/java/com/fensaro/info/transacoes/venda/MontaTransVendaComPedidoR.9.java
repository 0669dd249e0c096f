/*
 * Converts incoming data objects into transaction objects for a sale: products (plain, basket, or
 * aggregate of other products) and payments (à vista or a prazo with their installment details).
 * montaProdutoTransacao checks required fields, reads packaging and delivery types, then picks a
 * product kind by the runtime type of the data. Basket items go through
 * montaProdutoTransDescAcrescimo, which calls back into montaProdutoTransacao, and aggregate items
 * recurse directly. montaRecebimento recurses once more for a down payment. Checked exceptions
 * from the constructors and collections are rethrown wrapped in ExcecaoDadoInvalido, so callers
 * handle a single exception type.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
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

/**
 * Turns transaction data objects into product and payment transaction objects.
 */
public class MontaTransVendaComPedidoR implements IntManutencaoDados {

	/**
	 * Returns null when dado is null, when the sale packaging or delivery types cannot be read, or
	 * for a basket lacking the detail flag. When required fields are missing, it returns only a
	 * stub built from the external code, if there is one.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido {

		//produto transacao
		ProdutoTransacao produto = null;
		if (dado != null){
			//verifica se os dados sao obrigatorios estao preenchidos
			if ((dado.getNscu() != null) && (dado.getNscu().getValor() != null) && 
				(dado.getCodigoAutomacao() != null) && (dado.getCodigoAutomacao().getValor() != null) &&
				(dado.getCustoUnitario() != null) && (dado.getCustoUnitario().getValor() != null) &&
				(dado.getDescricaoCompleta() != null) && (dado.getDescricaoCompleta().getValor() != null) &&
				(dado.getEmbalagemVenda() != null) && 
				(dado.getMargemTeorica() != null) && (dado.getMargemTeorica().getValor() != null) &&
				(dado.getMercadologico() != null) && (dado.getMercadologico().getValor() != null) &&
				(dado.getPercentualTributacao() != null) && (dado.getPercentualTributacao().getValor() != null) &&
				(dado.getPrecoCusto() != null) && (dado.getPrecoCusto().getValor() != null) &&
				(dado.getPrecoVenda() != null) && (dado.getPrecoVenda().getValor() != null) &&
				(dado.getQtdeUnitariaLiquida() != null) && (dado.getQtdeUnitariaLiquida().getValor() != null) &&
				(dado.getTiposEntrega() != null) && (dado.getTiposEntrega().getValor() != null) &&
				(dado.getEntrada() != null) && (dado.getEntrada().getValor() != null)) {
					
				// These stay null unless read below; a null embalagemVenda or tiposEntrega stops
				// the product from being built at the check before construction.
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
						
				//le embalagem de compra do produto
				if (dado.getEmbalagemCompra() != null &&
					dado.getEmbalagemCompra().getUnidade() != null &&
					dado.getEmbalagemCompra().getQuantidade() != null){
					try {
						embalagemCompra =
							new EmbalagemQuantidadeTransacao(
								dado.getEmbalagemCompra().getUnidade(),
								dado.getEmbalagemCompra().getQuantidade()
							);
					}
					catch (ExcecaoConstanteInvalida e) {
						// An invalid unit constant becomes ExcecaoDadoInvalido, aborting the whole
						// conversion instead of dropping the packaging.
						throw new ExcecaoDadoInvalido(e);
					}
				}
						
				//le embalagem de venda do produto
				if (dado.getEmbalagemVenda() != null &&
					dado.getEmbalagemVenda().getUnidade() != null &&
					dado.getEmbalagemVenda().getQuantidade() != null){
					try {
						embalagemVenda =
							new EmbalagemQuantidadeTransacao(
								dado.getEmbalagemVenda().getUnidade(),
								dado.getEmbalagemVenda().getQuantidade()
							);
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
					
				//le os tipos de entrega dos produtos
				if (dado.getTiposEntrega() != null &&
					dado.getTiposEntrega().getValor() != null){
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					// An empty vector still yields a non-null, empty collection, so a product with
					// no delivery types is still built.
					tiposEntrega = new ColecaoConstante();
					DadoOpcaoVetorConstante opConstante;
					for (int i = 0; i < vTiposEntrega.size(); i++){
						opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
						// Null entries and entries without a value are skipped silently.
						if (opConstante != null &&
							opConstante.getValor() != null){
							try {
								tiposEntrega.inclui(opConstante.getValor());
							}
							catch (ExcecaoObjetoJaExistente e) {
								// A delivery type listed twice makes inclui throw, and the whole
								// product is rejected.
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			// soh monta o produto se essas informacoes estao corretas
			if ((embalagemVenda != null) && (tiposEntrega != null)){
				try {
					//monta um produto transacao
					if (dado instanceof DadoCestaTransacao){
												
						CestaTransacao cesta = null;
						boolean temDetalhar = false;
						boolean detalhar = false;
						
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
						
						// temDetalhar records whether the flag was sent at all, separately from
						// its value, because the basket is only built when the flag is present.
						if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao) dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						
						//le os produtos da cesta do produto
						if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null){ 
							Vector vProdutos = ((DadoCestaTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = null;
							for (int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if (opProduto != null && opProduto.getValor() != null){	
									// Each basket item is converted with its own discount; items
									// that convert to null are left out rather than failing the
									// basket.
									ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
									
									if (prodTrans != null){
										try {
											// Two equal items in one basket make inclui throw,
											// rejecting the whole product.
											produtos.inclui(prodTrans);
										} catch (ExcecaoObjetoJaExistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}								
							}
						}
											
						// Without the detail flag cesta stays null, so produto becomes null and
						// the external code step below is skipped as well.
						if (temDetalhar && produtos != null){
							// The unit cost is passed as read, without the packaging quantity
							// scaling used for plain products.
							cesta = new CestaTransacao(
									dado.getNscu().getValor(),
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
									detalhar
							);
					
							// Optional adjustments are applied after construction, each only when
							// supplied.
							if (((DadoCestaTransacao) dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao) dado).getDescontoAcrescimo().getValor() != null){ 
								cesta.setDescontoAcrescimo(((DadoCestaTransacao) dado).getDescontoAcrescimo().getValor());
							}
							if (((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual().getValor() != null){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual().getValor());
							}
							// Unlike the two checks above, only the wrapper is tested here before
							// its value is passed to the setter.
							if (((DadoCestaTransacao) dado).getDescontoPorProduto() != null){
								cesta.setDescontoPorProduto(((DadoCestaTransacao) dado).getDescontoPorProduto().getValor());
							}
						}
						produto = cesta;
					}
					else if (dado instanceof DadoProdutoAgregadoTransacao){
						ProdutoAgregadoTransacao produtoAgregado = null;
						// Created lazily, so it stays null when no item converts, and null is then
						// passed to the aggregate constructor.
						ConjuntoProdutoTransacao produtos = null;
									
						if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null
								&& ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null){ 
							Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransacao opProduto = null;
												
							for (int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if (opProduto != null && opProduto.getValor() != null){
									
									// Direct recursion: an item that is itself an aggregate or
									// basket is built through the same branches.
									ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
									
									if (itemAgregado != null){
										try {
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
						produtoAgregado = new ProdutoAgregadoTransacao(
								dado.getNscu().getValor(),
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
								dado.getEntrada().getValor()
							);
						produto = produtoAgregado;						
					}
					else {
						// Plain product, used for any data that is neither a basket nor an
						// aggregate.
						produto = new ProdutoTransacao(
							dado.getNscu().getValor(),
							dado.getCodigoAutomacao().getValor(),
							dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade()),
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
							dado.getEntrada().getValor()
						);
					}
				} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
					// Invalid identification codes reported by the constructors surface as
					// ExcecaoDadoInvalido.
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoEmbalagemQuantidadeInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoConjuntoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} 
			}
			// The external code is copied only onto a product that was actually built.
			if (produto != null && dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null){
				produto.setCodigoExterno(dado.getCodigoExterno().getValor());
			}
		}
		else if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - monta um produto transacao apenas com o codigo externo.");
			produto = new ProdutoTransacao(dado.getCodigoExterno().getValor());
		}
		else {
			// Nothing is built; the method returns null and only writes debug output.
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - algum atributo do dado é NULL");
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() produto = " + produto);
		}
		}
		else {
			//o dado é nulo
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - o dado é NULL");
		}
		// May be null in any of the cases listed for this method; callers such as the basket and
		// aggregate loops skip null results.
		return produto; 
	}
	
//////////////////////////////////////////////////////////////////////////
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo (DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido {

		//ProdutoTransDescAcrescimo
		ProdutoTransDescAcrescimo produto = null;
		
		// Both the inner product and the discount value are required; otherwise null is returned
		// and the item is dropped by the basket loop.
		if (dado != null &&
				dado.getProduto() != null &&
				dado.getDesconto() != null && dado.getDesconto().getValor() != null){
			// The inner product goes through the full product rules, so it may itself come back
			// null or as a stub holding only the external code.
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			if (prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				// Basket description and quantity are optional and set only when supplied.
				if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if (dado.getQtde() != null && dado.getQtde().getValor() != null){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}	
	
//////////////////////////////////////////////////////////////////////////
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido {

		//recebimento
		Recebimento recebimento = null;
								
		// A null dado returns null; the caller then gets no payment and no exception.
		if (dado != null){
			// These fields are read without null checks, so the data must always carry plan,
			// status, amounts, form, form id and form type. Only the currency is optional.
			int planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null){
				moeda = dado.getMoedaUtilizada().getMoeda();
			}
			Constante status = new Constante(dado.getStatus().getValor());
			CSIBigDecimal valorBruto = dado.getValorBruto().getValor();
			CSIBigDecimal encargo = dado.getEncargo().getValor();
			CSIBigDecimal desconto = dado.getDesconto().getValor();
			CSIBigDecimal valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			// The associated form must be a ChaveInteira, since its value is cast before use.
			ChaveInteira formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			String idForma = dado.getIdForma().getValor();
			int tipo = dado.getTipoForma().getValor();
					
			// Only the à vista and a prazo subtypes produce a payment; any other DadoRecebimento
			// subtype returns null.
			if (dado instanceof DadoRecebimentoAVista ){
				try {
					recebimento = new RecebimentoAVista(
									planoUtilizado, 
									moeda, 
									status, 
									valorBruto,
									encargo,
									desconto,
									valorBrutoMoedaUtilizada,
									formaRecebimento, 
									idForma,
									tipo
					); 
					
					// An à vista payment carries at most one detail record, converted by
					// montaDadosRecebimento.
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null){
						try {
							((RecebimentoAVista)recebimento).setRecebimento(
														montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento())
							);
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						} 
					}					
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if (dado instanceof DadoRecebimentoAPrazo){
				// The payment is constructed first so the detail records, down payment and
				// financing charge below can be attached to it.
				try {
					recebimento = new RecebimentoAPrazo(
										planoUtilizado, 
										moeda, 
										status, 
										valorBruto,
										encargo,
										desconto,
										valorBrutoMoedaUtilizada,
										formaRecebimento, 
										idForma,
										tipo
					); 					
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				// Detail records are added in vector order; null entries are skipped.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					DadoOpcaoVetorImpDadosRecebimento opRecebimento;
					for (int i = 0; i < vDadosRecebimentos.size(); i++){
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if (opRecebimento != null){
							try{
								// The five known option types are tested in turn; entries of any
								// other type, or with a null value, are ignored without error.
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									if (((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
													montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor())
										);
									}									
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									if (((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
													montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor())
										);
									}									
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									if (((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor())
										);
									}	
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor())
										);
									}	
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor())
										);
									}	
								}
							} catch (ExcecaoObjetoJaExistente e){
								// A repeated or rejected detail record makes the whole payment
								// invalid.
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}							
						}
					}						
				}
				// The down payment is built recursively and cast to RecebimentoAVista, so it must
				// be sent as à vista data. A prazo data would fail the cast, and data of neither
				// subtype gives a null down payment.
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}				
				// The financing charge is optional and set only when its value is present.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());	
				}
			}
		}		
		// Null only for null data or an unrecognised subtype; otherwise a fully assembled payment.
		return recebimento;
	}
}
