/*
 * Wraps one int named retorno, which is 0 until setRetorno is called.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibeProdutosEvento {

	private int retorno;

	public int getRetorno() {
		return retorno;
	}

	public void setRetorno(int retorno) {
		this.retorno = retorno;
	}

}
