/*
 * Represents an order item that adds a delivery form (formaEntrega) to ItemTransacao and can
 * export itself as a DadoItemPedidoTransacao. getDado builds that export from scratch, wrapping
 * each non-null inherited attribute plus the delivery form. formaEntrega is the only persistent
 * field declared here. Its accessors follow the fetch/dirty protocol, and the hooks move it to and
 * from storage before delegating to the superclass.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.pedido.DadoFormaEntrega;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe para representar os itens de uma transação referente a venda de
 * produtos e/ou servicos.
 * 
 * 
 */
public class ItemPedidoTransacao extends ItemTransacao {

	/**
	 * Field 1 in ItemPedidoTransacaoClassInfo, accessed here only through the accessors and hooks
	 * so that fetch and dirty are applied.
	 */
	private FormaEntrega formaEntrega;

	private static final long serialVersionUID = 1138432736452753013L;

	/**
	 * Construtor default
	 */

	public ItemPedidoTransacao() {
	}

	/**
	 * 
	 * Construtor da classe
	 * 
	 * @param novoProduto
	 *            Produto para este item da transaçao de venda
	 * @param novaQuantidade
	 *            Quantidade do produto consumida
	 * @param preco
	 *            Preco praticado na transacao de venda
	 * @param total
	 *            Valor total do item na transacao de venda
	 */

	public ItemPedidoTransacao(ProdutoTransacao novoProduto,
			CSIBigDecimal novaQuantidade, CSIBigDecimal preco, CSIBigDecimal total)
			throws ExcecaoProdutoInvalido {

		// This constructor sets no delivery form itself.
		super(novoProduto, novaQuantidade, preco, total);
	}

	/**
	 * 
	 * Construtor da classe
	 * 
	 * @param novoProduto
	 *            Produto para este item da transaçao de venda
	 * @param novaQuantidade
	 *            Quantidade do produto consumida
	 * @param preco
	 *            Preco praticado na transacao de venda
	 * @param total
	 *            Valor total do item na transacao de venda
	 * @param numeroSerial
	 *            Número serial de produtos na venda
	 */
	public ItemPedidoTransacao(ProdutoTransacao novoProduto,
			CSIBigDecimal novaQuantidade, CSIBigDecimal preco,
			CSIBigDecimal total, NumeroSerial numeroSerial)
			throws ExcecaoProdutoInvalido {
		super(novoProduto, novaQuantidade, preco, total, numeroSerial);
	}

	/**
	 * Does not call a superclass getDado. Any getter that returns null leaves its field unset in
	 * the result.
	 */
	public DadoItemGenerico getDado() {
		DadoItemPedidoTransacao dados = new DadoItemPedidoTransacao();

		if (getQuantidade() != null) {
			DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
			dadoQuantidade.setValor(getQuantidade());
			dados.setQuantidade(dadoQuantidade);
		}

		if (getDesconto() != null) {
			DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
			dadoDesconto.setValor(getDesconto());
			dados.setDesconto(dadoDesconto);
		}

		if (getPrecoPraticado() != null) {
			DadoCSIBigDecimal dadoPrecoPraticado = new DadoCSIBigDecimal();
			dadoPrecoPraticado.setValor(getPrecoPraticado());
			dados.setPrecoPraticado(dadoPrecoPraticado);
		}

		if (getValorTotal() != null) {
			DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
			dadoValorTotal.setValor(getValorTotal());
			dados.setValorTotal(dadoValorTotal);
		}

		if (getIndicadorDesconto() != null) {
			DadoString dadoIndicadorDesconto = new DadoString();
			dadoIndicadorDesconto.setValor(getIndicadorDesconto());
			dados.setIndicadorDesconto(dadoIndicadorDesconto);
		}

		// The branches are tried in this order, so the first instanceof that matches decides. A
		// product that matches none of them leaves the product unset.
		if (getProduto() instanceof ProdutoTransacao) {

			DadoProdutoTransacao dadoProduto = (DadoProdutoTransacao) getProduto()
					.getDado();
			dados.setProduto(dadoProduto);

		} else if (getProduto() instanceof ProdutoAgregadoTransacao) {

			DadoProdutoAgregadoTransacao dadoProduto = (DadoProdutoAgregadoTransacao) ((ProdutoAgregadoTransacao) getProduto())
					.getDado();
			dados.setProduto(dadoProduto);

		} else if (getProduto() instanceof CestaTransacao) {

			DadoCestaTransacao dadoProduto = (DadoCestaTransacao) ((CestaTransacao) getProduto())
					.getDado();
			dados.setProduto(dadoProduto);
		}

		if (getNumeroSerial() != null) {
			DadoNumeroSerial dadoNumeroSerial = new DadoNumeroSerial();
			dadoNumeroSerial.setValor(getNumeroSerial());
			dados.setNumeroSerial(dadoNumeroSerial);
		}

		// Exported without a null check, unlike the other fields.
		DadoInt dadoNumeroSeq = new DadoInt();
		dadoNumeroSeq.setValor(getNumeroSequencial());
		dados.setNumeroSequencial(dadoNumeroSeq);

		if (getNumeroPedido() != null) {
			DadoString dadoNumeroPedido = new DadoString();
			dadoNumeroPedido.setValor(getNumeroPedido());
			dados.setNumeroPedido(dadoNumeroPedido);
		}

		if (getFormaEntrega() != null) {
			DadoFormaEntrega dadoForma = new DadoFormaEntrega();
			dadoForma.setValor(getFormaEntrega());
			dados.setFormaEntrega(dadoForma);
		}

		return dados;
	}

	/**
	 * Fetches this object first when ODIObjectState is negative, so the stored value is loaded
	 * before it is returned.
	 */
	public FormaEntrega getFormaEntrega() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formaEntrega;
	}

	/**
	 * Marks the object dirty, only when bit 2 of ODIObjectState is set, before the assignment.
	 */
	public void setFormaEntrega(FormaEntrega forma) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		formaEntrega = forma;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.transacoes.venda.ItemPedidoTransacao");

	/**
	 * Loads formaEntrega from field 1, then lets ItemTransacao load its own fields.
	 */
	public void initializeContents(GenericObject gob) {
		ClassInfo ci = myOdiClassInfoInstance;

		formaEntrega = (com.fensaro.info.pedido.FormaEntrega) gob.getClassField(1,
				ci);

		super.initializeContents(gob);
	}

	/**
	 * Uses the same field number as initializeContents, before the superclass writes its fields.
	 */
	public void flushContents(GenericObject gob) {
		ClassInfo ci = myOdiClassInfoInstance;

		gob.setClassField(1, formaEntrega, ci);

		super.flushContents(gob);
	}

	public void clearContents() {
		formaEntrega = null;

		super.clearContents();
	}

	/**
	 * Builds an empty instance for ItemPedidoTransacaoClassInfo.create; its fields come from
	 * initializeContents.
	 */
	public ItemPedidoTransacao(ClassInfo ci) {
		super(ci);
	}

}
