package com.fensaro.util;

/**
 * Esta excecao e disparada quando o modo de execucao do pipe for invalido
 */

public class ExcecaoPipeModo extends Exception
{
	/**
	 * The code is kept as the message and read back through getCodigo.
	 */
	public ExcecaoPipeModo(String codigo)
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
