/*
 * Dado holding a VigenciaDiaria, returned as a Vigencia; setValor stores it and calls
 * setAltera(true).
 */
package com.fensaro.info.consultas;

public class DadoVigenciaDiaria extends DadoImpVigencia {
	private VigenciaDiaria vigenciaDiaria;
	
	public DadoVigenciaDiaria(){
	}

	public Vigencia getValor() {
		return vigenciaDiaria;
	}
	public void setValor(VigenciaDiaria valor){
		vigenciaDiaria = valor;
		this.setAltera(true);
	}
	
}
