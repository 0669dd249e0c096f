/*
 * Carries the reply to the flags query as a single String, with no parsing or validation here. It
 * is null until setLojasFlags runs.
 */
package com.fensaro.info.mensagens.lojasFlags;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaConsultaLojasFlags implements Mensagem {
	private static final long serialVersionUID = 8706867175935857578L;

	private String lojasFlags;
	

	public String getLojasFlags() {
		return lojasFlags;
	}

	public void setLojasFlags(String lojasFlags) {
		this.lojasFlags = lojasFlags;
	}
	
}
