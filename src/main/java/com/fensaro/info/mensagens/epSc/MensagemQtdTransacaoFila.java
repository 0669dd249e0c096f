/*
 * Message for a store's count of queued transactions. It is built with the store code, its count
 * starts at 0, and setQtdTransacoesFila fills the count in.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemQtdTransacaoFila implements Mensagem {		
	
	private String loja;
	
	private int qtdTransacoesFila;
		
	private MensagemQtdTransacaoFila() {
		
	}
	
	public MensagemQtdTransacaoFila(String loja) {
		this.loja = loja;
	}
	
	public String getLoja() {
		return this.loja;
	}
	
	public int getQtdTransacoesFila() {
		return this.qtdTransacoesFila;
	}
	
	public void setLoja(String loja) {
		this.loja = loja;
	}
	
	public void setQtdTransacoesFila(int qtdTransacoesFila) {
		this.qtdTransacoesFila = qtdTransacoesFila;
	}

}
