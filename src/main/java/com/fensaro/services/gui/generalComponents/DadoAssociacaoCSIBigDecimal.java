/*
 * Adds a CSIBigDecimal value, set by the constructor and replaceable later, to the key and
 * description inherited from DadoAssociacao.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.util.CSIBigDecimal;

public class DadoAssociacaoCSIBigDecimal extends DadoAssociacao {

	private CSIBigDecimal valorCSIBigDecimal;

	public DadoAssociacaoCSIBigDecimal(CSIBigDecimal valor) {
		super();
		this.valorCSIBigDecimal = valor;
	}

	public CSIBigDecimal getValorCSIBigDecimal() {
		return valorCSIBigDecimal;
	}

	public void setValorCSIBigDecimal(CSIBigDecimal newValue) {
		this.valorCSIBigDecimal = newValue;
	}
}
