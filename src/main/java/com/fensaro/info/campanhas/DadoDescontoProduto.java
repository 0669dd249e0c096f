/*
 * Holds a DescontoProduto as a Dado; replacing the value also flags the data as altered through
 * setAltera(true).
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;

public class DadoDescontoProduto extends Dado {

	// valor
	private DescontoProduto valor;

	public DadoDescontoProduto() {
		super();
	}

	public DescontoProduto getValor() {
		return valor;
	}

	public void setValor(DescontoProduto newValor) {		
		this.valor = newValor;
		setAltera(true);
	}

}
