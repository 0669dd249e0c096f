/*
 * Applies a change request to a product already in an order transaction and returns the product to
 * keep. Each plain field is copied from the request only when the request holds it and its
 * getAltera() flag is set. List fields carry entries whose operation string is "inclusao",
 * "exclusao" or "alteracao", and these are applied one by one. Basket, aggregate and special
 * requests then change their own extra parts, and basket items go through
 * alteraProdutoTransDescAcrescimo. Checked exceptions from the product collections and setters are
 * rethrown wrapped in ExcecaoDadoInvalido.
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
 * Only private helpers appear in this class, so the product handed in is changed in place and may
 * also be swapped for a rebuilt one.
 */
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados 
{
	/** Altera um ProdutoTransacao
	* 	@param dado Dados a serem alterados
	* 	@param produto Produto a ser alterado
 	*	@return ProdutoTransacao O produto alterado
	*	@throws ExcecaoDadoInvalido As excecoes serao propagadas
	*/
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
		
		// A null request leaves the product untouched and returns it as given.
		if (dado!=null){
			// A field is copied only when the request holds it and its getAltera() flag is true,
			// so fields absent or unflagged keep their current value.
			if (dado.getNscu()!=null && ((Dado)dado.getNscu()).getAltera()){
				try{
					produto.setNscu(dado.getNscu().getValor());
				}
				catch (ExcecaoCodigoInvalido e){
					// The code error from setNscu is wrapped so callers deal with a single
					// exception type.
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if(dado.getCodigoAutomacao() != null && ((Dado)dado.getCodigoAutomacao()).getAltera()){
				produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
			}
			
			if(dado.getCustoUnitario()!=null && ((Dado)dado.getCustoUnitario()).getAltera()){
				produto.setCustoUnitario(dado.getCustoUnitario().getValor());
			}
			if(dado.getDescricaoCompleta()!=null && ((Dado)dado.getDescricaoCompleta()).getAltera()){
				produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
			}
			// The packaging block has no getAltera() check: any non-null quantity or unit in the
			// request overwrites the product's value.
			if(dado.getEmbalagemCompra()!=null){
				if(dado.getEmbalagemCompra().getQuantidade()!=null){
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				}
				if(dado.getEmbalagemCompra().getUnidade()!=null){
					try{
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if(dado.getEmbalagemVenda()!=null){
				if(dado.getEmbalagemVenda().getQuantidade()!=null){
					produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				}
				if(dado.getEmbalagemVenda().getUnidade()!=null){
					try{
						produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if(dado.getMargemTeorica()!=null && ((Dado)dado.getMargemTeorica()).getAltera()){
				produto.setMargemTeorica(dado.getMargemTeorica().getValor());
			}
			if(dado.getMercadologico()!=null && ((Dado)dado.getMercadologico()).getAltera()){
				produto.setMercadologico(dado.getMercadologico().getValor());
			}
			if(dado.getPercentualTributacao()!=null && ((Dado)dado.getPercentualTributacao()).getAltera()){
				produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
			}
			if(dado.getPrecoCusto()!=null && ((Dado)dado.getPrecoCusto()).getAltera()){
				produto.setPrecoCusto(dado.getPrecoCusto().getValor());
			}
			if(dado.getPrecoVenda()!=null && ((Dado)dado.getPrecoVenda()).getAltera()){
				produto.setPrecoVenda(dado.getPrecoVenda().getValor());
			}
			if(dado.getQtdeUnitariaLiquida()!=null && ((Dado)dado.getQtdeUnitariaLiquida()).getAltera()){
				produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
			}
			// Delivery types are applied entry by entry, and null entries or entries with null
			// values are skipped.
			if(dado.getTiposEntrega()!=null && dado.getTiposEntrega().getValor()!=null){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i=0 ; i<vTiposEntrega.size() ; ++i){
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if (opConstante!=null && opConstante.getValor()!=null){
						// "alteracao" works as a delete by key followed by an insert. If an entry
						// with key K is not in the product, deleta fails, the error is rethrown,
						// and the insert for that entry never runs.
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")){
							try{
								produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
							}
							catch (ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
						// This runs after the delete above, so an "alteracao" entry reinserts the
						// new value under its key without hitting the already-exists error.
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")){
							try{
								produto.getTiposEntrega().inclui(opConstante.getValor());
							}
							catch (ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			// The request's entry value is stored as the product's printer entry.
			if (dado.getEntrada()!=null && ((Dado)dado.getEntrada()).getAltera()){
				produto.setEntradaImpressora(dado.getEntrada().getValor());
			}
			
			// Subtype handling runs after the common fields, so those fields are already set on
			// the existing product before any replacement below.
			if (dado instanceof DadoCestaTransacao){
				DadoCestaTransacao dadoCesta = ((DadoCestaTransacao)dado);
				if (produto instanceof CestaTransacao){
					CestaTransacao cesta = ((CestaTransacao)produto);
					if (dadoCesta.getDescontoAcrescimo()!=null && ((Dado)dadoCesta.getDescontoAcrescimo()).getAltera()){
						cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
					}
					if (dadoCesta.getDescontoAcrescimoPercentual()!=null && ((Dado)dadoCesta.getDescontoAcrescimoPercentual()).getAltera()){
						cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
					}
					if (dadoCesta.getDescontoPorProduto()!=null && ((Dado)dadoCesta.getDescontoPorProduto()).getAltera()){
						cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
					}
					if (dadoCesta.getDetalharUnidadesCupom()!=null && ((Dado)dadoCesta.getDetalharUnidadesCupom()).getAltera()){
						cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
					}
					// Basket items change only when the list is flagged for change and not null.
					// Items are matched by the NSCU of their inner product.
					if (dadoCesta.getProdutos()!=null && dadoCesta.getProdutos().getAltera() && dadoCesta.getProdutos().getValor()!=null){
						Vector vProdutos = dadoCesta.getProdutos().getValor();
						for(int i=0;i<vProdutos.size();++i){
							DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if (opProdTrans!=null && opProdTrans.getValor()!=null){
								// An entry with an operation string other than the three known
								// ones is silently ignored.
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao")){
									try{
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao")){
									try{
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);						
									}
								}
								else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao")){							
									// The item is looked up, changed on its own fields, then
									// removed and reinserted by the request's NSCU. If the item is
									// missing, busca or deleta fails and the basket stays as it
									// was.
									try{
										ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(),nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);						
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}						
					}
					// The basket is the same object as produto, so this assignment changes
					// nothing.
					produto = cesta;
				}
				else{
					// The request is a basket but the existing product is not. The product is then
					// replaced by montaProdutoTransacao(dado), and the common-field changes made
					// to the old object are dropped with it.
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoAgregadoTransacao){
				if (produto instanceof ProdutoAgregadoTransacao){
					DadoProdutoAgregadoTransacao dadoAgregado = ((DadoProdutoAgregadoTransacao)dado);
					ProdutoAgregadoTransacao prodAgregado = ((ProdutoAgregadoTransacao)produto);					
					// Aggregate items follow the same three operations as basket items, matched by
					// each item's own NSCU.
					if (dadoAgregado.getProdutos()!=null && dadoAgregado.getProdutos().getAltera() && dadoAgregado.getProdutos().getValor()!=null){
						Vector vProdutos = dadoAgregado.getProdutos().getValor();
						for (int i=0; i<vProdutos.size(); ++i){
							DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
							if (opProduto!=null && opProduto.getValor()!=null){
								if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao")){
									try{
										prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}	
								}
								else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")){		
									try{
										prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}	
								}
								else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")){
									try{
										ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
										nProd = alteraProdutoTransacao(opProduto.getValor(),nProd);
										// The delete uses the NSCU read from the item after it was
										// changed, not the one from the request.
										prodAgregado.getProdutos().deleta(nProd.getNscu());
										prodAgregado.getProdutos().inclui(nProd);
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
						// Returns early once the item list is processed. It is the same object
						// that the final return would give back.
						return produto;
					}
				}
				else{
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoEspecialTransacao){
				if (produto instanceof ProdutoEspecialTransacao){
					DadoProdutoEspecialTransacao dadoEspecial = ((DadoProdutoEspecialTransacao)dado);
					ProdutoEspecialTransacao prodEspecial = ((ProdutoEspecialTransacao)produto);
					// Special items also skip null values even when the field is flagged, so a
					// flagged null never clears a discount.
					if (dadoEspecial.getDescontoAcrescimo()!=null && ((Dado)dadoEspecial.getDescontoAcrescimo()).getAltera() && dadoEspecial.getDescontoAcrescimo().getValor()!=null){
						prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
					}
					if (dadoEspecial.getDescontoAcrescimoPercentual()!=null && ((Dado)dadoEspecial.getDescontoAcrescimoPercentual()).getAltera() && dadoEspecial.getDescontoAcrescimoPercentual().getValor()!=null){
						prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());
					}
					// The inner product is rebuilt whole from the request whenever one is present,
					// with no getAltera() check, rather than altered field by field.
					if (dadoEspecial.getProduto()!=null){
						try{
							prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
						}
						catch (ExcecaoProdutoInvalido e){
							throw new ExcecaoDadoInvalido(e);
						}
					}
					produto = prodEspecial;
				}
				else{
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		// Plain product requests, and subtype requests whose list is not flagged, end here with
		// only the common fields changed.
		return produto;
	}
	
	/** Altera um ProdutoTransDescAcrescimo
	* 	@param dado Dados a serem alterados
	* 	@param produto Produto a ser alterado
 	*	@return ProdutoTransDescAcrescimo O produto alterado
	*	@throws ExcecaoDadoInvalido As excecoes serao propagadas
	*/
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
		// Only the discount, basket description and quantity can change, each only when present
		// and flagged. Any other part of a basket item is left as it is.
		if (dado!=null){
			if (dado.getDesconto()!=null && ((Dado)dado.getDesconto()).getAltera()){
				produto.setDesconto(dado.getDesconto().getValor());
			}
			if (dado.getDescricaoCesta()!=null && ((Dado)dado.getDescricaoCesta()).getAltera()){
				produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
			}
			if (dado.getQtde()!=null && ((Dado)dado.getQtde()).getAltera()){
				produto.setQtde(dado.getQtde().getValor());
			}
		}
		// The same object passed in is returned. The caller still removes and reinserts it so the
		// basket holds it under its key.
		return produto;
	}

}
