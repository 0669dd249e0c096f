/*
 * Serializable holder for a button code, a growing list of added objects and a CSIBigDecimal
 * valorTotal. valorTotal starts at CSIBigDecimal.ZERO rather than null.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.Vector;

public class RetornoTelaItensVendidosListaCasamento implements
		Serializable {
	private static final long serialVersionUID = 1987654L;

	private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

	private Vector vetor = new Vector();

	private int tipoRetorno = 0;

	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;

	public Vector getProdutosComprados() {
		return vetor;
	}

	public void setProdutoComprados(Vector vetor) {
		this.vetor = vetor;
	}

	/**
	 * Appends to the same Vector that getProdutosComprados returns. valorTotal is not updated
	 * here, so the caller sets it separately.
	 */
	public void adicionarProduto(Object objeto) {
		vetor.add(objeto);
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(CSIBigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

}
