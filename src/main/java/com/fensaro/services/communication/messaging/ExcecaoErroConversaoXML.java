package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Descreve excecao ocorrida geralmente ao se tentar converter uma estrutura xml em
 * string para objetos java (por exemplo).
 *
 */
public final class ExcecaoErroConversaoXML extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 *
	 * @param vCodigoErro Codigo do erro
	 * @param causa Causa da excecao
	 */
	public ExcecaoErroConversaoXML(String vCodigoErro, Throwable causa) {
		// This wraps the parsing failure as the cause; only this constructor is offered, so a
		// cause is always passed.
		super(vCodigoErro, causa);
	}
}
