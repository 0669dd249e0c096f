/*
 * Declares a single paged query over ProdutoSemDesconto records, returned as an
 * IteratorConsultaPaginada, with failures declared as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.produtoSemDesconto;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntRepositorioProdutoSemDesconto {

	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;

}
