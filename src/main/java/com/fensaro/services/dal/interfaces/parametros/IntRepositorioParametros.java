/*
 * Declares a repository contract that extends IntRepositorioGeral with two lookups keyed by a
 * single int: one yields a DadoInt, the other a DadoString, and both declare only ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.parametros;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioParametros extends IntRepositorioGeral {

	public DadoInt consultarParametroCodigo(int identificador)
		throws ExcecaoErroCAD;
		
	public DadoString consultarValorParametroCodigo(int id)
		throws ExcecaoErroCAD;
}
