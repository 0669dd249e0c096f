package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Exceção de erro no parâmetro para numero do cartão.
 * @see ExcecaoStringInvalido
 */
public class ExcecaoNumeroCartaoInvalido extends ExcecaoStringInvalido {
	/**
	 * Construtor padrão, sem parâmetros. Usa o código referente a mensagem de
	 * exceção da classe.
	 */
	public ExcecaoNumeroCartaoInvalido() {
		// Default message code, passed to ExcecaoStringInvalido rather than ExcecaoLocal.
		super("TROP32");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * 
	 * @param codigo
	 *            Código da mensagem de exceção.
	 */
	public ExcecaoNumeroCartaoInvalido(String codigo) {
		// Lets the caller override the default code with another message code.
		super(codigo);
	}
}
