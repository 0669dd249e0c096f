package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção de erro no parâmetro de total de fidelização.
 * @see ExcecaoLocal
 */
public class ExcecaoConjuntoTotalFidelizacaoInvalido extends ExcecaoLocal
{
	/**
	 * Construtor padrão, sem parâmetros.
	 * Usa o código referente a mensagem de exceção da classe.
	 */
	public ExcecaoConjuntoTotalFidelizacaoInvalido()
	{ 
		// Default message code for this exception, resolved by ExcecaoLocal.
		super("TROP23");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * @param codigo código da mensagem de exceção.
	 */
	public ExcecaoConjuntoTotalFidelizacaoInvalido(String codigo)
	{
		// Lets the caller override the default code with another message code.
		super(codigo);
	}
}
