/*
 * Serializable holder for a single button code, which stays 0 (BUTTON_OK) unless setTipoRetorno
 * changes it.
 */
package com.fensaro.components.pointOfSale.screens;

import java.io.Serializable;

public class RetornoTelaMensagemCampanha11 implements Serializable {

	private static final long serialVersionUID = 1L;
	private int tipoRetorno = 0;
	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
}
