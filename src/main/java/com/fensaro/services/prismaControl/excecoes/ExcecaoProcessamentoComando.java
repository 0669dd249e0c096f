package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProcessamentoComando extends ExcecaoLocal 
{
	/**
	 * Optional detail text. It stays null for the code-only and code-with-cause constructors.
	 */
	private String mensagem;

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoProcessamentoComando(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  String msg
	 */
	public ExcecaoProcessamentoComando(String codigo, String msg)
	{
		super(codigo);
		this.mensagem = msg;
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  String msg
	 * @param  Throwable e
	 */
	public ExcecaoProcessamentoComando(String codigo, String msg, Throwable e)
	{
		super(codigo, e);
		this.mensagem = msg;
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable e
	 */
	public ExcecaoProcessamentoComando(String codigo, Throwable e)
	{
		// Leaves mensagem null, so getMensagem returns null for instances built this way.
		super(codigo, e);
	}

	/**
	 * Avaliador de acesso a propriedade Mensagem
	 * @return     String
	 */
	public String getMensagem() { return this.mensagem; }

}
