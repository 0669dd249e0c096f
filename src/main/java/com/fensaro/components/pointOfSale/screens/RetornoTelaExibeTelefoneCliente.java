/*
 * Returns a button code and a telefone string; the string starts empty rather than null, so
 * getTelefone never yields null until setTelefone runs.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibeTelefoneCliente {
	
	private int tipoRetorno;
	
	private String telefone = "";

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
