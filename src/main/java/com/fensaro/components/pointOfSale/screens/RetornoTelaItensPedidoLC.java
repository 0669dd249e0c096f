/*
 * Holds a button code, set at construction or later. The no-arg constructor leaves 0 (BUTTON_OK),
 * and no value is range-checked.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaItensPedidoLC {
	private int tipoRetorno = 0;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	public RetornoTelaItensPedidoLC() {
		super();
	}

	public RetornoTelaItensPedidoLC(int p_tipoRetorno) {
		this.tipoRetorno = p_tipoRetorno;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
