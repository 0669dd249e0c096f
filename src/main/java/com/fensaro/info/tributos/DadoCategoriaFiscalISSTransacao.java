/*
 * Category data that adds one DadoVetor, figurasFiscais; its setter stores the value, including
 * null, and then calls setAltera(true).
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoCategoriaFiscalISSTransacao
	extends DadoCategoriaFiscalFrenteLojaTransacao {
		
	private DadoVetor figurasFiscais;

	public DadoVetor getFigurasFiscais() {
		return figurasFiscais;
	}
	public void setFigurasFiscais(DadoVetor novoValor) {
		this.figurasFiscais = novoValor;
		this.setAltera(true);
	}

}
