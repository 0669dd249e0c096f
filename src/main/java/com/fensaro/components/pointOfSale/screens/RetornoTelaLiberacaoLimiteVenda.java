/*
 * Holds a button code and a CSIBigDecimal limit. valorLimite starts null, so getValLimiteCliente
 * returns null until setValLimiteCliente has run.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaLiberacaoLimiteVenda {

	private CSIBigDecimal valorLimite;

	private int tipoRetorno = 0;

	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;

	public CSIBigDecimal getValLimiteCliente() {
		return valorLimite;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setValLimiteCliente(CSIBigDecimal novoValor) {
		valorLimite = novoValor;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
}
