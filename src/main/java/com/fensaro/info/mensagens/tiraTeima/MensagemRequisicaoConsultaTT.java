/*
 * Carries a query request made of a control key and the requester's IP address, which the
 * two-argument constructor stores through their setters and the getters read back.
 */
package com.fensaro.info.mensagens.tiraTeima;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRequisicaoConsultaTT implements Mensagem {

	private static final long serialVersionUID = 1L;
	private String chave; // Código de controle no tira teima
	private String ipRequisicao;

	public String getIpRequisicao() {
		return ipRequisicao;
	}

	public void setIpRequisicao(String ipRequisicao) {
		this.ipRequisicao = ipRequisicao;
	}

	/**
	 * The IP comes first and the key second; swapping them still compiles but stores each value in
	 * the other field.
	 */
	public MensagemRequisicaoConsultaTT(String ipRequisicao, String chave) {
		setIpRequisicao(ipRequisicao);
		setChave(chave);
	}

	public MensagemRequisicaoConsultaTT(String chave, String mnemonicoChave, String mnemonicoOperacao, long nscu) {
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String newChave) {
		chave = newChave;
	}

	public int getNscu() {
		return 0;
	}



}
