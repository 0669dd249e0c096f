/*
 * Wraps one Transacao for synchronous handling; it is checked once at construction and never
 * replaced afterwards.
 */
package com.fensaro.info.mensagens.transacoesOperacionais;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemTransacaoSincrona implements Mensagem {
	
	private Transacao transacaoOperacional;
	
	/**
	 * Null is rejected with ExcecaoDadoInvalido code TROP25, so getTransacaoOperacional cannot
	 * return null.
	 */
	public MensagemTransacaoSincrona(Transacao transacaoOperacional) throws ExcecaoDadoInvalido{
		if (transacaoOperacional == null) {
			throw new ExcecaoDadoInvalido("TROP25");
		}
		this.transacaoOperacional = transacaoOperacional;
	}

	public Transacao getTransacaoOperacional() {
		return transacaoOperacional;
	}
	
}
