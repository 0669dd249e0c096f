package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMapeamentoMensagem extends ExcecaoLocal 
{
	/**
	 * Free-text detail separate from the code. It stays null when a constructor without msg is
	 * used.
	 */
	private String mensagem;

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoMapeamentoMensagem(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  String msg
	 */
	public ExcecaoMapeamentoMensagem(String codigo, String msg)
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
	public ExcecaoMapeamentoMensagem(String codigo, String msg, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
		this.mensagem = msg;
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoMapeamentoMensagem(String codigo, Throwable excecaoOriginal)
	{
		// Leaves mensagem null, so getMensagem returns null for instances built this way.
		super(codigo, excecaoOriginal);
	}

	/**
	 * Avaliador de acesso a propriedade Mensagem
	 * @return     String
	 */
	public String getMensagem() { return this.mensagem; }

}
