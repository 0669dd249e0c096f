package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Descreve a excecao ocorrida quando ha' falha no envio de uma mensagem.
 * 
 */
public final class ExcecaoErroEnvioMensagem extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 * @param codErroCtlEnvio Codigo de erro do controlador de envio
	 */
	public ExcecaoErroEnvioMensagem(int codErroCtlEnvio) {
		// The numeric code from the send controller is turned into a message code before the
		// superclass gets it.
		super(ControladorDeMensagens.traduzCodigoErroEnvioMensagem(codErroCtlEnvio));
	}

	/**
	 * Construtor
	 * 
	 * 
	 * @param codErroCtlEnvio Codigo de erro do controlador de envio
	 * @param causa Causa da excecao
	 */
	public ExcecaoErroEnvioMensagem(int codErroCtlEnvio, Throwable causa) {
		// Same translation as the numeric constructor, and the original cause is also kept.
		super(ControladorDeMensagens.traduzCodigoErroEnvioMensagem(codErroCtlEnvio), causa);
	}

	/**
	 * Construtor
	 * 
	 * 
	 * @param vCodigoErro Codigo da mensagem
	 */
	public ExcecaoErroEnvioMensagem(String vCodigoErro) {
		super(vCodigoErro);
	}

	/**
	 * Construtor --> construtor se o codigo de erro decorre de erro ocorrido durante
	 * outra operacao
	 * 
	 * 
	 * @param vCodigoErro Codigo da mensagem
	 * @param causa Causa da excecao
	 */
	public ExcecaoErroEnvioMensagem(String vCodigoErro, Throwable causa) {
		super(vCodigoErro, causa);
	}

	/**
	 * Construtor --> construtor se o codigo de erro decorre de erro ocorrido durante
	 * outra operacao
	 * 
	 * 
	 * @param causa Causa da excecao
	 */
	public ExcecaoErroEnvioMensagem(Throwable causa) {
		// A fixed generic send error code is used when only the cause is known.
		super("COM025", causa);
	}
}
