/*
 * Dado holder for an InfoRecebimento; the no-argument constructor leaves it null until
 * setInfoRecebimento is called.
 */
package com.fensaro.info.movimento;

import com.fensaro.info.tiposGerais.Dado;

public class DadoInfoRecebimento extends Dado {

	private InfoRecebimento infoRecebimento;

	public DadoInfoRecebimento() {
	}
	
	public DadoInfoRecebimento(InfoRecebimento infoRecebimento) {
		super();
		this.infoRecebimento = infoRecebimento;
	}

	public InfoRecebimento getInfoRecebimento() {
		return infoRecebimento;
	}

	public void setInfoRecebimento(InfoRecebimento infoRecebimento) {
		this.infoRecebimento = infoRecebimento;
	}

}
