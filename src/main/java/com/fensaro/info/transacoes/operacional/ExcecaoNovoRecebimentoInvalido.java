package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção de erro no parâmetro de recebimento novo.
 * @see ExcecaoLocal
 */
public class ExcecaoNovoRecebimentoInvalido extends ExcecaoLocal {
	/**
	 * Construtor padrão, sem parâmetros. Usa o código referente a mensagem de
	 * exceção da classe.
	 */
	public ExcecaoNovoRecebimentoInvalido() {
		// Default message code for this exception, resolved by ExcecaoLocal.
		super("TROP31");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * 
	 * @param codigo
	 *            código da mensagem de exceção.
	 */
	public ExcecaoNovoRecebimentoInvalido(String codigo) {
		// Lets the caller override the default code with another message code.
		super(codigo);
	}
}
