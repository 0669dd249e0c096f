/*
 * Holds only a button code and formats it in toString.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaResumoCupomCrediario {

	private static final int BUTTON_OK = 0;

	private static final int BUTTON_CANCEL = 1;

	private int tipoRetorno = 0;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	/**
	 * Produces a single line; e.g. tipoRetorno 1 yields "Tipo de Retorno = 1" followed by a
	 * newline.
	 */
	public String toString() {

		String retorno = "";

		retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";

		return retorno;
	}

}
