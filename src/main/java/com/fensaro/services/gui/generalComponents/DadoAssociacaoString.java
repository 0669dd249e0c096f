/*
 * Adds a public String value with accessors to the inherited key and description.
 */
package com.fensaro.services.gui.generalComponents;

public class DadoAssociacaoString extends DadoAssociacao {

	public String valor;

	public String getValor() {
		return valor;
	}

	public void setValor(String newValor) {
		valor = newValor;
	}

}
