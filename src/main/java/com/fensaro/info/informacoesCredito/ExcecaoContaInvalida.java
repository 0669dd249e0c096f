package com.fensaro.info.informacoesCredito;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * ExcecaoContaInvalida<br>
 * <br>
 * 
 *  Esta classe eh responsavel por informar que a conta informada
 *  é invalida. 
 * 
 */
public class ExcecaoContaInvalida extends ExcecaoLocal {
	/**
	 * Contrutor da classe
	 */
	public ExcecaoContaInvalida() {
		// Default error code INCR03; the other constructor takes a different code.
		super("INCR03");
	}
	/**
	 * Contrutor da classe
	 * @param codigo codigo do erro
	 */
	public ExcecaoContaInvalida(String codigo) {
		super(codigo);
	}
}
