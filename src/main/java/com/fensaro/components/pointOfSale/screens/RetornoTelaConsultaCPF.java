/*
 * Carries what a CPF lookup screen returns: the code of the button pressed and the lookup data. It
 * is filled by the two-argument constructor or by the setters, and nothing checks that the code is
 * BUTTON_OK or BUTTON_CANCEL.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.analisadores.webservice.DadosRetornoConsultaCPF;

public class RetornoTelaConsultaCPF {
	
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	/**
	 * Starts at 0, equal to BUTTON_OK, when the no-argument constructor is used and no setter
	 * runs.
	 */
	private int tipoRetorno;
	private DadosRetornoConsultaCPF dadosRetornoConsultaCPF;
	
	
	public RetornoTelaConsultaCPF() {
		super();
	}
	
	
	
	public RetornoTelaConsultaCPF(int tipoRetorno, DadosRetornoConsultaCPF dadosRetornoConsultaCPF) {
		super();
		this.tipoRetorno = tipoRetorno;
		this.dadosRetornoConsultaCPF = dadosRetornoConsultaCPF;
	}



	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public DadosRetornoConsultaCPF getDadosRetornoConsultaCPF() {
		return dadosRetornoConsultaCPF;
	}

	public void setDadosRetornoConsultaCPF(
			DadosRetornoConsultaCPF dadosRetornoConsultaCPF) {
		this.dadosRetornoConsultaCPF = dadosRetornoConsultaCPF;
	}
}
