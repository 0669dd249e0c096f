package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta classe representa a excessao ID13, "Digito verificador Invalido".
 */

public class ExcecaoDigitoInvalido
	extends ExcecaoLocal
{
	/**
	 * Default code is "ID13".
	 */
	public ExcecaoDigitoInvalido()
	{
		super("ID13");
		}

	public ExcecaoDigitoInvalido(String excecao)
	{
		super(excecao);
		}
}
