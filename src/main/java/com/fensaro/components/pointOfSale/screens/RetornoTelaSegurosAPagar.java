/*
 * Holds a button code and a Vector that incluiElemento appends to. getValor returns that same
 * Vector, and setValor replaces it, so later appends go to the new one.
 */
package com.fensaro.components.pointOfSale.screens;

import java.util.Vector;


public class RetornoTelaSegurosAPagar {

	private Vector vetor = new Vector();

	private int tipoRetorno = 0;
	protected static final int BUTTON_OK = 0;
	protected static final int BUTTON_CANCEL = 1;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public Vector getValor() {
		return vetor;
	}

	public void incluiElemento(Object objeto) {
		vetor.add(objeto);
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	public void setValor(Vector novoVetor) {
		vetor = novoVetor;
	}
}
