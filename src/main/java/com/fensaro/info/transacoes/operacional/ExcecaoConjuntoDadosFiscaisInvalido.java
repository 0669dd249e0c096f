package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção de erro no parâmetro de conjunto de dados fiscais.
 * @see ExcecaoLocal
 */
public class ExcecaoConjuntoDadosFiscaisInvalido extends ExcecaoLocal
{
	/**
	 * Construtor padrão, sem parâmetros.
	 * Usa o código referente a mensagem de exceção da classe.
	 */
	public ExcecaoConjuntoDadosFiscaisInvalido()
	{ 
		// Default message code for this exception, resolved by ExcecaoLocal.
		super("TROP20");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * @param codigo código da mensagem de exceção.
	 */
	public ExcecaoConjuntoDadosFiscaisInvalido(String codigo)
	{
		// Lets the caller override the default code with another message code.
		super(codigo);
	}
}
