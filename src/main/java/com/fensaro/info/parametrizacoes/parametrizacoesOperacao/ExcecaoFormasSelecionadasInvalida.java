/*
 * Local exception that carries message code "CFPAPO01" by default, or any code passed to the
 * second constructor.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public class ExcecaoFormasSelecionadasInvalida extends com.fensaro.services.exceptions.ExcecaoLocal 
{
	/** 
	 * Construtor 
	 */
	public ExcecaoFormasSelecionadasInvalida() 
	{
		super("CFPAPO01");
	}

	/**
	 * Construtor de excecao.
	 * @param codigo String
	 */
	public ExcecaoFormasSelecionadasInvalida(String codigo) 
	{
		super(codigo);
	}
}
