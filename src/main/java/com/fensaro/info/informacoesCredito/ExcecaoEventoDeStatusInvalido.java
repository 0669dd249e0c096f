package com.fensaro.info.informacoesCredito;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * ExcecaoEventoDeStatusInvalido<br>
 * <br>
 * 
 *  Esta classe eh responsavel por informar que o evento de status informado
 *  é invalido. 
 * 
 */
public class ExcecaoEventoDeStatusInvalido extends ExcecaoLocal {
	/**
	 * Contrutor da classe
	 */
	public ExcecaoEventoDeStatusInvalido() {
		// Default error code INCR02 when no code is supplied.
		super("INCR02");
	}
	/**
	 * Contrutor da classe
	 * @param codigo codigo do erro
	 */
	public ExcecaoEventoDeStatusInvalido(String codigo) {
		super(codigo);
	}
}
