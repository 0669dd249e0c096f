/*
 * Holds one int tipoRetorno, 0 by default; no button constants here.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaMensagemGenerica {

	private int tipoRetorno;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
