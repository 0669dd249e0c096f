package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMensagemInvalida extends ExcecaoLocal 
{
	/**
	 * Extra text kept next to the code. It stays null unless a constructor taking msg is used.
	 */
	private String mensagem;

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoMensagemInvalida(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  String msg
	 */
	public ExcecaoMensagemInvalida(String codigo, String msg)
	{
		super(codigo);
		this.mensagem = msg;
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  String msg
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoMensagemInvalida(String codigo, String msg, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
		this.mensagem = msg;
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoMensagemInvalida(String codigo, Throwable excecaoOriginal)
	{
		// Leaves mensagem null, so callers must not assume getMensagem has a value.
		super(codigo, excecaoOriginal);
	}

	/**
	 * Avaliador de acesso a propriedade Mensagem
	 * @return     String
	 */
	public String getMensagem() { return this.mensagem; }

}
