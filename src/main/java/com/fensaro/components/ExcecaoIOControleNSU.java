package com.fensaro.components;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**Excecao: algum erro durante o processo de IO associado ao arquivo de controle de NSU
*
* <p>ocorre durante quaisquer dos procedimentos IntControleNSU
*
**/

public class ExcecaoIOControleNSU extends ExcecaoLocal
{
	/**
	 * The code passed here is an empty string in ControleNSUSerial. The cause holds the actual IO
	 * error.
	 */
	public ExcecaoIOControleNSU(String codigo, Throwable e)
	{
		super(codigo, e);
	}

}
