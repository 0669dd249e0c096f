/*
 * Declares two lookups filtered by a codigoLoja String, one returning an IteratorConsultaPaginada
 * and the other an IteratorRegistroConsultaRelacional, both raising only ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.descontoProdutoMercadologico;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioTipoDescontoProdutoMercadologico {
	public IteratorConsultaPaginada buscaPaginadaPorLoja(String codigoLoja) throws  ExcecaoErroCAD ;
	
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codigoLoja) throws  ExcecaoErroCAD ;
	
}
