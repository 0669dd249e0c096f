/*
 * Local exception that carries message code "CFPAPO02" by default, or any code given by the
 * caller.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public class ExcecaoPlanosPagamentoInvalido extends com.fensaro.services.exceptions.ExcecaoLocal 
{
	/** 
	 * Construtor 
	 */
	public ExcecaoPlanosPagamentoInvalido() 
	{
		super("CFPAPO02");
	}

	/**
	 * Construtor de excecao.
	 * @param codigo String
	 */
	public ExcecaoPlanosPagamentoInvalido(String codigo) 
	{
		super(codigo);
	}
}
