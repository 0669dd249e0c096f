/*
 * Data holder for one product line, with product and automation codes, quantity, price, total and
 * aliquota. No setter validates or derives anything: total is stored as given and never computed
 * from qtd and preco.
 */
package com.fensaro.info.lancamentoCupomManual;

import com.fensaro.util.CSIBigDecimal;

public class ProdutoLancamentoCupomManual {

	private String codigoProd;
	private String codAutomacaoProd;
	/**
	 * Primitive int, so it is 0 before setQtd is called. The CSIBigDecimal fields stay null until
	 * set.
	 */
	private int qtd;
	private CSIBigDecimal preco;
	private CSIBigDecimal total;
	private CSIBigDecimal aliquota;

	public String getCodAutomacaoProd() {
		return codAutomacaoProd;
	}

	public void setCodAutomacaoProd(String codAutomacaoProd) {
		this.codAutomacaoProd = codAutomacaoProd;
	}

	public String getCodigoProd() {
		return codigoProd;
	}

	public void setCodigoProd(String codigoProd) {
		this.codigoProd = codigoProd;
	}

	public int getQtd() {
		return qtd;
	}

	public void setQtd(int qtd) {
		this.qtd = qtd;
	}

	public CSIBigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(CSIBigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public CSIBigDecimal getPreco() {
		return preco;
	}

	public void setPreco(CSIBigDecimal preco) {
		this.preco = preco;
	}

	public CSIBigDecimal getTotal() {
		return total;
	}

	public void setTotal(CSIBigDecimal total) {
		this.total = total;
	}

}//Fim ProdutoLancamentoCupomManual.java
