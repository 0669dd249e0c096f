package com.fensaro.info.tiposGerais;

/**
 * Gives access to the general data of the implementing object.
 */
public interface IntDados
{
	/**
	 * Retorna uma instancia de {@link DadosGerais}.
	 * @return {@link DadosGerais} - dados gerais
	 */
	public DadosGerais getDados();
}
