/*
 * Dado holding a VigenciaMensal, returned as a Vigencia; setValor stores it and calls
 * setAltera(true).
 */
package com.fensaro.info.consultas;

public class DadoVigenciaMensal extends DadoImpVigencia {
	private VigenciaMensal vigenciaMensal;
	
	public DadoVigenciaMensal(){
	}

	public Vigencia getValor() {
		return vigenciaMensal;
	}
	public void setValor(VigenciaMensal valor){
		vigenciaMensal= valor;
		this.setAltera(true);
	}
	
}
