package com.fensaro.info.informacoesCredito;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * ExcecaoHistoricoChequesInvalido<br>
 * <br>
 * 
 *  Esta classe eh responsavel por informar que o historico de cheques informado
 *  é invalido. 
 * 
 */
public class ExcecaoHistoricoChequesInvalido extends ExcecaoLocal {
	/**
	 * Contrutor da classe
	 */
	public ExcecaoHistoricoChequesInvalido() {
		// Default error code INCR01 unless another code is passed to the second constructor.
		super("INCR01");
	}
	/**
	 * Contrutor da classe
	 * @param codigo codigo do erro
	 */
	public ExcecaoHistoricoChequesInvalido(String codigo) {
		super(codigo);
	}
}
