/*
 * Wraps an exchange-type transaction for an asynchronous update request and refuses null at
 * construction, so getTransacao never returns null.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemAtualizaTransacaoTrocaAssincrona implements Mensagem
{

	private static final long serialVersionUID = 5794687269635106581L;
	private TransacaoCancAnulaDevTrocaExtensivel transacao;
	
	
	
	public MensagemAtualizaTransacaoTrocaAssincrona(TransacaoCancAnulaDevTrocaExtensivel transacao)	throws ExcecaoDadoInvalido {
		// A null transaction stops construction with ExcecaoDadoInvalido carrying the code TROP25.
		if (transacao == null) 
			throw new ExcecaoDadoInvalido("TROP25");
		else
			this.transacao = transacao;
	}



	/**
	 * Returns the broader Transacao type, so callers that need the extensible exchange type must
	 * cast.
	 */
	public Transacao getTransacao() {
		return transacao;
	}
}
