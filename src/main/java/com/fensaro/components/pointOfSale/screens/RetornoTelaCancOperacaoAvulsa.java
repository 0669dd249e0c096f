/*
 * Holds the button code a screen returns, read and written as getRetorno and setRetorno over the
 * tipoRetorno field. The field starts at 0, equal to BUTTON_OK, and toString prints it on one
 * line.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaCancOperacaoAvulsa {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	private int tipoRetorno = 0;

	/**
	 * @return Returns the tipoRetorno.
	 */
	public int getRetorno() {
		return tipoRetorno;
	}
	/**
	 * @param newTipoRetorno The tipoRetorno to set.
	 */
	public void setRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	public String toString() {
		String retorno = "";
		retorno += "Tipo de Retorno = " + this.getRetorno()+ "\n";
		return retorno;
	}
}
