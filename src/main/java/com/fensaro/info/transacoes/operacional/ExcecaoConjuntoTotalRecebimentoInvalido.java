package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção de erro no parâmetro de total de recebimento.
 * @see ExcecaoLocal
 */
public class ExcecaoConjuntoTotalRecebimentoInvalido extends ExcecaoLocal
{
	/**
	 * Construtor padrão, sem parâmetros.
	 * Usa o código referente a mensagem de exceção da classe.
	 */
	public ExcecaoConjuntoTotalRecebimentoInvalido()
	{ 
		// Default message code for this exception, resolved by ExcecaoLocal.
		super("TROP17");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * @param codigo código da mensagem de exceção.
	 */
	public ExcecaoConjuntoTotalRecebimentoInvalido(String codigo)
	{
		// Lets the caller override the default code with another message code.
		super(codigo);
	}
}
