/*
 * Holds one DadosFiscais value as a Dado; setValor replaces it and marks the Dado as altered
 * through setAltera(true).
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;

public class DadoDadosFiscais extends Dado{

	private DadosFiscais dadosFiscais;

	public DadoDadosFiscais (){ }

	public DadosFiscais getValor(){
		return dadosFiscais;
	}

	public void setValor(DadosFiscais novoValor){
		dadosFiscais = novoValor;
		this.setAltera(true);
	}
}
