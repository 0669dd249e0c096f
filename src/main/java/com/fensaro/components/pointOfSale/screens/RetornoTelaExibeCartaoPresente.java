/*
 * Wraps one int named valorRetorno rather than tipoRetorno, which is 0 until set.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibeCartaoPresente {

	private int valorRetorno;

	public int getValorRetorno() {
		return valorRetorno;
	}

	public void setValorRetorno(int valorRetorno) {
		this.valorRetorno = valorRetorno;
	}

}
