/*
 * Declares four queries, each throwing only ExcecaoErroCAD, and does not extend
 * IntRepositorioGeral as sibling repositories do; the store-keyed calls return a paginated or a
 * record iterator, and the two Faixa queries take no filter.
 */
package com.fensaro.services.dal.interfaces.garantiaComplementar;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioGarantiaComplementar {
	public IteratorConsultaPaginada buscaPaginadaPorLoja(final String codLoja) throws ExcecaoErroCAD;
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(final String codLoja, final String tipoPagamento)
		throws ExcecaoErroCAD;
	public IteratorRegistroConsultaRelacional buscaRegistrosFaixa() throws ExcecaoErroCAD;
	public IteratorRegistroConsultaRelacional buscaRegistrosGrupoFaixa() throws ExcecaoErroCAD;

}
