/*
 * Category data that adds one DadoVetor, figuraFiscal; like the inherited setters, its setter
 * stores the value and then calls setAltera(true).
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoCategoriaFiscalICMSTransacao
	extends DadoCategoriaFiscalFrenteLojaTransacao {
		
	private DadoVetor figuraFiscal;

	public DadoVetor getFiguraFiscal() {
		return figuraFiscal;
	}
	public void setFiguraFiscal(DadoVetor novoValor) {
		this.figuraFiscal = novoValor;
		this.setAltera(true);
	}
}
