/*
 * Carries only an int tipoRetorno, 0 until set, accepting any value.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaMensagemItensLC {

	private int tipoRetorno;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
}
