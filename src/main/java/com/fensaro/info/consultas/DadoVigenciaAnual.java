/*
 * Dado holding a VigenciaAnual, returned as a Vigencia; setValor stores it and calls
 * setAltera(true).
 */
package com.fensaro.info.consultas;

public class DadoVigenciaAnual extends DadoImpVigencia {
	private VigenciaAnual vigenciaAnual;
	
	public DadoVigenciaAnual(){
	}

	public Vigencia getValor() {
		return vigenciaAnual;
	}
	public void setValor(VigenciaAnual valor){
		vigenciaAnual = valor;
		this.setAltera(true);
	}
	
}
