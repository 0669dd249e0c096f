/*
 * Wraps one int return code, which is 0 until setTipoRetorno is called.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibeBrindesCliente {

	private int tipoRetorno;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
}
