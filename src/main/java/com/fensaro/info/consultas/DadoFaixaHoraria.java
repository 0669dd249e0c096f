/*
 * Holds one FaixaHoraria as a Dado; setValor stores it and calls setAltera(true).
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;

public class DadoFaixaHoraria extends Dado {
	private FaixaHoraria faixaHoraria;
	
	public DadoFaixaHoraria(){
	}

	public FaixaHoraria getValor() {
		return faixaHoraria;
	}
	public void setValor(FaixaHoraria valor){
		faixaHoraria = valor;
		this.setAltera(true);
	}
	
}
