/*
 * Collects what a warranty selection screen returns: the button code, the chosen warranty, a
 * quantity, a seller string and a Vector of financial products. Every field has a plain getter and
 * setter with no validation, and only the default constructor exists.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;

import java.util.Vector;

public class RetornoTelaExibeGarantiaComplementar {
	
	private int tipoRetorno;
	
	private GarantiaComplementarExtensivel garantiaComplementarExtensivel = null;
	
	/**
	 * Defaults to 0 and is not checked for sign or range.
	 */
	private int quantidade;
	
	private String vendedor;
	
	/**
	 * Raw Vector with no element type, so readers must cast its elements; it is null until set,
	 * and the getter returns the stored reference.
	 */
	private Vector colecaoProdutosFinanceiros = null;
	
	public GarantiaComplementarExtensivel getGarantiaComplementarExtensivel() {
		return garantiaComplementarExtensivel;
	}

	public void setGarantiaComplementarExtensivel(
			GarantiaComplementarExtensivel garantiaComplementarExtensivel) {
		this.garantiaComplementarExtensivel = garantiaComplementarExtensivel;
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
