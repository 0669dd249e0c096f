/*
 * Two operation-group codes; getGrupos returns a new VetorString holding "01" then "02" on each
 * call.
 */
package com.fensaro.info.tiposGerais;

public abstract class IntGrupoOperacoes
{

	public static final String MANUT_DADOS	= "01";

	public static final String SUPORTE_COMP = "02";

	public VetorString getGrupos()
	{
		VetorString retorno = new VetorString();

		retorno.inclui(MANUT_DADOS); // 01
		retorno.inclui(SUPORTE_COMP); // 02

		return retorno;
	}

}
