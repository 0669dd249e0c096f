/*
 * Carries a PDV version string and an optional store state code as one request message. The
 * one-argument constructor leaves ufLoja null, so readers must accept a missing state.
 */
package com.fensaro.info.mensagens.identPAFECF;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 *
 * Mensagem com a versao do pdv para consulta dos dados de identificao do PAF-ECF.
 *
 */
public class MensagemConsultaIdentPAFECF implements Mensagem{
	private static final long serialVersionUID = 3770899553731056742L;
	private String versaoPDV;
	private String ufLoja;

	
	public String getUfLoja() {
		return ufLoja;
	}

	public void setUfLoja(String ufLoja) {
		this.ufLoja = ufLoja;
	}

	public MensagemConsultaIdentPAFECF(String versaoPDV, String ufLoja) {
		this.versaoPDV=versaoPDV;
		this.ufLoja=ufLoja;		
	}	

	
	
	/**
	 * ufLoja stays null here until setUfLoja is called.
	 */
	public MensagemConsultaIdentPAFECF(String versaoPDV) {
		this.versaoPDV = versaoPDV;
	}

	public String getVersaoPDV() {
		return versaoPDV;
	}

	public void setVersaoPDV(String versaoPDV) {
		this.versaoPDV = versaoPDV;
	}	
	
	
}
