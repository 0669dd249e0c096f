/*
 * Dado holding a VigenciaSemanal, returned as a Vigencia; setValor stores it and calls
 * setAltera(true).
 */
package com.fensaro.info.consultas;

public class DadoVigenciaSemanal extends DadoImpVigencia {
	private VigenciaSemanal vigenciaSemanal;
	
	public DadoVigenciaSemanal(){
	}

	public Vigencia getValor() {
		return vigenciaSemanal;
	}
	public void setValor(VigenciaSemanal valor){
		vigenciaSemanal = valor;
		this.setAltera(true);
	}
	
}
