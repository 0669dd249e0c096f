/*
 * Holds one product line of an NF-e as text exactly as it was received, including quantity, value
 * and discount; the class itself parses nothing.
 */
package com.belrelia.model.bean.altsa.nfe;

import java.io.Serializable;

/**
 * A product line of an NF-e returned by the NF-e query web service of the customer; the amounts\ncome as the decimal text of the note.
 */
public class ProdutoNFe implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigo;
	private String descricao;
	/**
	 * Quantities and amounts are Strings, so a caller that computes with them must parse them, for
	 * example new BigDecimal of 10.50; a text with a decimal comma such as 10,50 makes that
	 * constructor throw NumberFormatException.
	 */
	private String quantidadeTributavel;
	private String valorProduto;
	/**
	 * valorDesconto is kept apart from valorProduto: nothing here subtracts it, and it stays null
	 * if it is never set.
	 */
	private String valorDesconto;
	private String indicadorComposicaoValorTotal;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getQuantidadeTributavel() {
		return quantidadeTributavel;
	}

	public void setQuantidadeTributavel(String quantidadeTributavel) {
		this.quantidadeTributavel = quantidadeTributavel;
	}

	public String getValorProduto() {
		return valorProduto;
	}

	public void setValorProduto(String valorProduto) {
		this.valorProduto = valorProduto;
	}

	public String getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(String valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getIndicadorComposicaoValorTotal() {
		return indicadorComposicaoValorTotal;
	}

	public void setIndicadorComposicaoValorTotal(String indicadorComposicaoValorTotal) {
		this.indicadorComposicaoValorTotal = indicadorComposicaoValorTotal;
	}
}
