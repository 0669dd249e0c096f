/*
 * Base of the fiscal responses. It holds only the information type, which is set once in the
 * constructor; with no setter, it cannot change afterwards.
 */
package com.fensaro.info.mensagens.fiscal;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitacaoFiscal implements Mensagem {

	private static final long serialVersionUID = 2196009418586107377L;
	private int tipoInformacao;
	
	public RespostaSolicitacaoFiscal(int tipoInformacao){
		this.tipoInformacao = tipoInformacao;
	}
	
	/**
	 * @return Retorna tipoInformacao.
	 */
	public int getTipoInformacao() {
		return tipoInformacao;
	}
}
