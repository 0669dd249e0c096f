package com.fensaro.info.informacoesCredito;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * ExcecaoNumeroChequeInvalido<br>
 * <br>
 * 
 *  Esta classe eh responsavel por informar que o numero do cheque informado
 *  é invalido. 
 * 
 */
public class ExcecaoNumeroChequeInvalido extends ExcecaoLocal {
	/**
	 * Contrutor da classe
	 */
	public ExcecaoNumeroChequeInvalido() {
		// Default error code INCR04 when no code is supplied.
		super("INCR04");
	}
	/**
	 * Contrutor da classe
	 * @param codigo codigo do erro
	 */
	public ExcecaoNumeroChequeInvalido(String codigo) {
		super(codigo);
	}
}
