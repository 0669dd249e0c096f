/*
 * Holds an int retorno, 0 until set, and the selected contract as a String, null until set; no
 * button constants here.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaSelecaoContrato {
	
	private int retorno;
	
	private String contratoSelecionado;

	public String getContratoSelecionado() {
		return contratoSelecionado;
	}
	public void setContratoSelecionado(String contratoSelecionado) {
		this.contratoSelecionado = contratoSelecionado;
	}
	public int getRetorno() {
		return retorno;
	}
	public void setRetorno(int retorno) {
		this.retorno = retorno;
	}
}
