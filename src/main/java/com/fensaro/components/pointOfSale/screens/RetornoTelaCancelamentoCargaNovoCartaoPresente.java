/*
 * Holds the int code a screen returns, starting at 0, the same value as BUTTON_OK. toString prints
 * it as one "Tipo de Retorno" line.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaCancelamentoCargaNovoCartaoPresente {

	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;
	
	private int tipoRetorno = 0;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
	public String toString() {
		String retorno = "";
		retorno += "Tipo de Retorno = " + this.getTipoRetorno() + "\n";
		return retorno;
	}
}
