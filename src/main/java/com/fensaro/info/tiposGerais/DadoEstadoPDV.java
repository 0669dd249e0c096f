/*
 * Holds an EstadoPDV value as a Dado; setting it also raises the inherited altera flag.
 */
package com.fensaro.info.tiposGerais;

/**
 * DadoEstadoPDV
 *
 */
public class DadoEstadoPDV extends Dado {
	// Parâmetros
	private EstadoPDV valor;
	// Métodos de acesso
	public EstadoPDV getValor(){
		return this.valor;
	}
	public void setValor(EstadoPDV valor) {
		this.valor = valor;
		this.setAltera(true);
	}
	
}
