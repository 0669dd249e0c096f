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

public class MontaTransacaoAprovaCredito implements IntManutencaoDados {

	/**
	 * Applies only the fields whose holder is non-null and marked to change, and leaves all other
	 * fields of produto as they were. A null dado returns produto untouched. Checked exceptions
	 * from setters and collections are rethrown wrapped in ExcecaoDadoInvalido, so callers handle
	 * a single exception type.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {

		if (dado != null) {
			if (dado.getNscu() != null) {
				if (dado.getNscu().getAltera()) {
					try {
						produto.setNscu(dado.getNscu().getValor());
					}
					catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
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
				// The packaging fields carry no change flag: any non-null quantity or unit is
				// written straight into the existing packaging object of produto.
				if (dado.getEmbalagemCompra().getQuantidade() != null) {
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				}
				if (dado.getEmbalagemCompra().getUnidade() != null) {
					try {
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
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
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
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
			if (dado.getTiposEntrega() != null
				&& dado.getTiposEntrega().getValor() != null) {
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for(int i = 0; i < vTiposEntrega.size(); i++) {
					DadoOpcaoVetorConstante dado_opcao_entrega = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if (dado_opcao_entrega != null
						&& dado_opcao_entrega.getValor() != null) {
						// An "alteracao" entry is handled as a delete by key followed by an insert
						// of the new value. The delete has to come first, or the insert would hit
						// the existing key and throw ExcecaoObjetoJaExistente.
						if (dado_opcao_entrega.getTipoOperacao().equals("alteracao") 
							|| dado_opcao_entrega.getTipoOperacao().equals("exclusao")) {
							// With "exclusao" or "alteracao", a key that is not in the list makes
							// the whole call fail rather than being skipped.
							try {
								produto.getTiposEntrega().deleta(dado_opcao_entrega.getValor().getChave());
							}
							catch (ExcecaoObjetoInexistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
						if (dado_opcao_entrega.getTipoOperacao().equals("alteracao") 
							|| dado_opcao_entrega.getTipoOperacao().equals("inclusao")) {
							try {
								produto.getTiposEntrega().inclui(dado_opcao_entrega.getValor());
							}
							catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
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
			// The subtype checks run after the common fields are applied. When dado is a subtype
			// but produto is not the matching type, produto is rebuilt from dado with
			// montaProdutoTransacao, and the common changes made above are dropped.
			if (dado instanceof DadoCestaTransacao) {
				DadoCestaTransacao dado_cesta_transacao = (DadoCestaTransacao)dado;
				if (produto instanceof CestaTransacao) {
					CestaTransacao cesta_transacao = (CestaTransacao)produto;
					if (dado_cesta_transacao.getDescontoAcrescimo() != null) {
						if (dado_cesta_transacao.getDescontoAcrescimo().getAltera()) {
							cesta_transacao.setDescontoAcrescimo(dado_cesta_transacao.getDescontoAcrescimo().getValor());
						}
					}
					if (dado_cesta_transacao.getDescontoAcrescimoPercentual() != null) {
						if (dado_cesta_transacao.getDescontoAcrescimoPercentual().getAltera()) {
							cesta_transacao.setDescontoAcrescimoPercentual(dado_cesta_transacao.getDescontoAcrescimoPercentual().getValor());
						}
					}
					if (dado_cesta_transacao.getDescontoPorProduto() != null) {
						if (dado_cesta_transacao.getDescontoPorProduto().getAltera()) {
							cesta_transacao.setDescontoPorProduto(dado_cesta_transacao.getDescontoPorProduto().getValor());
						}
					}
					if (dado_cesta_transacao.getDetalharUnidadesCupom() != null) {
						if (dado_cesta_transacao.getDetalharUnidadesCupom().getAltera()) {
							cesta_transacao.setDetalharUnidadesCupom(dado_cesta_transacao.getDetalharUnidadesCupom().getValor());
						}
					}
					// Items in the list are processed only when the list holder is marked to
					// change. Each item is keyed by the NSCU of its inner product.
					if (dado_cesta_transacao.getProdutos() != null
						&& dado_cesta_transacao.getProdutos().getAltera()
						&& dado_cesta_transacao.getProdutos().getValor() != null) {
						Vector vProdutos = dado_cesta_transacao.getProdutos().getValor(); 
						for(int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransDescAcrescimo dadoOP = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if (dadoOP != null
								&& dadoOP.getValor() != null) {
								if (dadoOP.getTipoOperacao().equals("inclusao")){
									try {
										cesta_transacao.getProdutos().inclui(
											montaProdutoTransDescAcrescimo(dadoOP.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("exclusao")){
									try {
										cesta_transacao.getProdutos().deleta(dadoOP.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("alteracao")){
									try {
										ProdutoTransDescAcrescimo novo_prod_trans = cesta_transacao.getProdutos().busca(dadoOP.getValor().getProduto().getNscu().getValor());
										novo_prod_trans = alteraProdutoTransDescAcrescimo(dadoOP.getValor(), novo_prod_trans);
										cesta_transacao.getProdutos().deleta(dadoOP.getValor().getProduto().getNscu().getValor());
										cesta_transacao.getProdutos().inclui(novo_prod_trans);
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
					produto = cesta_transacao;
				}
				else {
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoAgregadoTransacao) {
				if (produto instanceof ProdutoAgregadoTransacao) {
					DadoProdutoAgregadoTransacao dado_produto_agregado_transacao = (DadoProdutoAgregadoTransacao)dado;
					ProdutoAgregadoTransacao produto_agregado_transacao = (ProdutoAgregadoTransacao)produto;
					if (dado_produto_agregado_transacao.getProdutos() != null
						&& dado_produto_agregado_transacao.getProdutos().getAltera()
						&& dado_produto_agregado_transacao.getProdutos().getValor() != null) {
						Vector vProdutos = dado_produto_agregado_transacao.getProdutos().getValor(); 
						for(int i = 0; i < vProdutos.size(); i++) {
							DadoOpcaoVetorProdutoTransacao dadoOP = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
							if (dadoOP != null
								&& dadoOP.getValor() != null) {
								if (dadoOP.getTipoOperacao().equals("inclusao")){
									try {
										produto_agregado_transacao.getProdutos().inclui(
											montaProdutoTransacao(dadoOP.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("exclusao")){
									try {
										produto_agregado_transacao.getProdutos().deleta(dadoOP.getValor().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (dadoOP.getTipoOperacao().equals("alteracao")) {
									try {
										ProdutoTransacao novo_prod_trans = produto_agregado_transacao.getProdutos().busca(dadoOP.getValor().getNscu().getValor());
										novo_prod_trans = alteraProdutoTransacao(dadoOP.getValor(),(ProdutoTransacao)novo_prod_trans);
										produto_agregado_transacao.getProdutos().deleta(novo_prod_trans.getNscu());
										produto_agregado_transacao.getProdutos().inclui(novo_prod_trans);
									}
									catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
						// This early return only happens when the product list was processed. In
						// that case the result is the same object as produto, changed in place.
						return produto;
					}
				}
				else {
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoEspecialTransacao) {
				if (produto instanceof ProdutoEspecialTransacao) {
					DadoProdutoEspecialTransacao dado_produto_especial_transacao = (DadoProdutoEspecialTransacao)dado;
					ProdutoEspecialTransacao produto_especial_transacao = (ProdutoEspecialTransacao)produto;
					if (dado_produto_especial_transacao.getDescontoAcrescimo() != null
						&& dado_produto_especial_transacao.getDescontoAcrescimo().getAltera()
						&& dado_produto_especial_transacao.getDescontoAcrescimo().getValor() != null) {
						produto_especial_transacao.setDescontoAcrescimo(dado_produto_especial_transacao.getDescontoAcrescimo().getValor());
					}
					if (dado_produto_especial_transacao.getDescontoAcrescimoPercentual() != null
						&& dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getAltera()
						&& dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getValor() != null) {
						produto_especial_transacao.setDescontoAcrescimoPercentual(dado_produto_especial_transacao.getDescontoAcrescimoPercentual().getValor());
					}
					// Whenever a nested product is present, it is always rebuilt from its data
					// instead of being changed field by field, and no change flag is checked.
					if (dado_produto_especial_transacao.getProduto() != null) {
						try {
							produto_especial_transacao.setProduto(montaProdutoTransacao(dado_produto_especial_transacao.getProduto()));
						}
						catch (ExcecaoProdutoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					produto = produto_especial_transacao;
				}
				else {
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		return produto;
	}

	/**
	 * Updates only discount, basket description and quantity, and only where each holder is
	 * non-null and marked to change. The same instance is returned, and a null dado leaves it
	 * unchanged.
	 */
	private	ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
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
			if (dado.getQtde() != null) {
				if (dado.getQtde().getAltera()) {
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}

}
