/*
 * Carries what an address lookup screen returns: the button code and the address, filled by the
 * two-argument constructor or by the setters.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.tiposGerais.EnderecoExtensivel;

public class RetornoTelaConsultaEndereco {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	/**
	 * Starts at 0, matching BUTTON_OK, when the no-argument constructor is used.
	 */
	private int tipoRetorno;	
	/**
	 * Null until set; getEndereco returns the stored reference itself.
	 */
	private EnderecoExtensivel endereco;
	
	
	public RetornoTelaConsultaEndereco() {
		super();
	}
	
	
	
	public RetornoTelaConsultaEndereco(int tipoRetorno, EnderecoExtensivel endereco) {
		super();
		this.tipoRetorno = tipoRetorno;
		this.endereco = endereco;
	}



	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	
	public EnderecoExtensivel getEndereco() {
		return endereco;
	}



	public void setEndereco(EnderecoExtensivel endereco) {
		this.endereco = endereco;
	}

}
