package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Descreve a excecao ocorrida quando a mensagem solicitada nao esta' presente na fila
 * de mensagens recebidas.
 * 
 */
public final class ExcecaoMensagemInexistente extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 * @param vCodigoErro Codigo do erro
	 */
	public ExcecaoMensagemInexistente(String vCodigoErro) {
		// Used when the requested message is not found in the queue.
		super(vCodigoErro);
	}

	/**
	 * Construtor
	 * 
	 * 
	 * @param vCodigoErro Codigo do erro
	 * @param causa Causa da excecao
	 */
	public ExcecaoMensagemInexistente(String vCodigoErro, Throwable causa) {
		// This variant also keeps the failure that happened while looking for the message.
		super(vCodigoErro, causa);
	}
}
