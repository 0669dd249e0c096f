package com.fensaro.util;

/**
 * Esta excecao e disparada quando o handle para o pipe for invalido
 */

public class ExcecaoPipeInvalido extends Exception
{
	/**
	 * The code is kept as the message and read back through getCodigo.
	 */
	public ExcecaoPipeInvalido(String codigo)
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
