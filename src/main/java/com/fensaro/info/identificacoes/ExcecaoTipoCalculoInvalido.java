package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao de tipo de calculo invalido (ID13 por padrao).
 */

public class ExcecaoTipoCalculoInvalido
	extends ExcecaoLocal
{
	/**
	 * Default code is "ID13", the same code as ExcecaoDigitoInvalido.
	 */
	public ExcecaoTipoCalculoInvalido()
	{
		super("ID13");
		}

	public ExcecaoTipoCalculoInvalido(String excecao)
	{
		super(excecao);
		}
}
