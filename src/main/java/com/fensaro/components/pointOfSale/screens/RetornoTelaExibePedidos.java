/*
 * Returns a button code and a posicao, both int and 0 until set; posicao is not bounds-checked.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibePedidos {
	
	private int tipoRetorno;
	
	private int posicao;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

}
