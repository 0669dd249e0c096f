package com.fensaro.util;

/**
 * Esta excecao e disparada quando a biblioteca em questao nao for carregada
 */

public class ExcecaoBibliotecaNaoCarregada extends Exception
{
	/**
	 * The code is stored as the exception message; getCodigo returns it.
	 */
	public ExcecaoBibliotecaNaoCarregada(String codigo)
	{
		super(codigo);
	}
	
	/**
	 * Retorna o codigo da excecao disparada
	 * @return codigo da excecao
	 */
	public String getCodigo()
	{
		return getMessage();
	}
}
