package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção de erro no parâmetro de dados fiscais.
 * @see com.fensaro.services.exceptions.ExcecaoLocal
 */
public class ExcecaoDadosFiscaisInvalido extends ExcecaoLocal
{
	/**
	 * Construtor padrão, sem parâmetros.
	 * Usa o código referente a mensagem de exceção da classe.
	 */
	public ExcecaoDadosFiscaisInvalido()
	{ 
		// This default code uses a different prefix and letter case from the other exceptions in
		// this package, and must match the message table exactly.
		super("TrO08");
	}

	/**
	 * Construtor caso se necessário envia um código específico.
	 * @param codigo código da mensagem de exceção.
	 */
	public ExcecaoDadosFiscaisInvalido(String codigo)
	{
		super(codigo);
	}
	
	/**
	 * Construtor caso se necessário envia um código e informações de complemento.
	 * @param codigo código da mensagem de exceção.
	 * @param complemento Complemento da mensagem.
	 * @param detalhe Detalhe da mensagem.
	 */
	public ExcecaoDadosFiscaisInvalido(String codigo, String complemento, String detalhe)
	{
		// Complement and detail are passed through unchanged to ExcecaoLocal.
		super(codigo, complemento, detalhe);
	}

	/**
	 * Construtor caso se necessário envia uma exceção original e informações de complemento.
	 * @param excOriginal Exceção original.
	 * @param codigo código da mensagem de exceção.
	 * @param complemento Complemento da mensagem.
	 * @param detalhe Detalhe da mensagem.
	 */
	public ExcecaoDadosFiscaisInvalido(Throwable excOriginal, String codigo, String complemento, String detalhe)
	{
		// The parameter order differs from the superclass, which takes the original exception
		// last.
		super(codigo, complemento, detalhe, excOriginal);
	}
}
