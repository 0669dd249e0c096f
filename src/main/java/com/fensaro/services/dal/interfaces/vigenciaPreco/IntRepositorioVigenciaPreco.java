/*
 * Declares per-store price-validity lookups keyed by parCodLoja. A store's data can be read as a
 * whole map, as a single product entry, as a paged iterator or as an iterator over relational
 * records. Every call can throw ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.vigenciaPreco;

import com.fensaro.info.valeTroca.DadosVigenciaPrecoProduto;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.HashMap;

public interface IntRepositorioVigenciaPreco
{
	/**
	 * The HashMap is raw, so the key and value types are not fixed by this signature.
	 */
	public HashMap buscaVigenciaLoja(String parCodLoja) throws ExcecaoErroCAD;
	public DadosVigenciaPrecoProduto buscaVigenciaPrecoProdutoLoja(String parCodLoja, String parCodProduto) throws ExcecaoErroCAD;
	public IteratorConsultaPaginada buscaPaginadaPorLoja(String parCodLoja) throws ExcecaoErroCAD;
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String parCodLoja) throws ExcecaoErroCAD;
}
