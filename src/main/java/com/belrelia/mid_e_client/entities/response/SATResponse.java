/*
 * SATResponse of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the SAT device's answer to a query, a software update or a log extraction (message, the fiscal authority's message, return code). The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.response;

import java.io.Serializable;

public class SATResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mensagem;
	private String mensagemSefaz;
	private String eeeee;

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getMensagemSefaz() {
		return mensagemSefaz;
	}

	public void setMensagemSefaz(String mensagemSefaz) {
		this.mensagemSefaz = mensagemSefaz;
	}

	public String getEeeee() {
		return eeeee;
	}

	public void setEeeee(String eeeee) {
		this.eeeee = eeeee;
	}

}
