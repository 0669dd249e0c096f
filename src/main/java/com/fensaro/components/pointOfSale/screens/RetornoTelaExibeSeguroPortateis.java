/*
 * Holds a warranty screen's result: button code, a GarantiaComplementar, a quantity, a seller and
 * a Vector of financial products, all through plain accessors with no checks and only the default
 * constructor.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;

import java.util.Vector;

public class RetornoTelaExibeSeguroPortateis {
	
	private int tipoRetorno;
	
	private GarantiaComplementar garantiaComplementar = null;
	
	private int quantidade;
	
	/**
	 * Has no initializer, so it is null until setVendedor runs.
	 */
	private String vendedor;

	/**
	 * Untyped Vector, null until set; the getter hands back the stored reference, so changes made
	 * through it show up in this object.
	 */
	private Vector colecaoProdutosFinanceiros = null;
	
	public GarantiaComplementar getGarantiaComplementar() {
		return garantiaComplementar;
	}

	public void setGarantiaComplementar(GarantiaComplementar garantiaComplementar) {
		this.garantiaComplementar = garantiaComplementar;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
	
	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public Vector getColecaoProdutosFinanceiros() {
		return colecaoProdutosFinanceiros;
	}

	public void setColecaoProdutosFinanceiros(Vector colecaoProdutosFinanceiros) {
		this.colecaoProdutosFinanceiros = colecaoProdutosFinanceiros;
	}
}
