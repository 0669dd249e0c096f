/*
 * Declares a repository contract with only lookups for OperacaoPDV: one by ChaveString and one
 * returning all records as a raw Collection, each able to fail with ExcecaoObjetoInexistente or
 * ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.planosPagamentos.OperacaoPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntRepositorioOperacaoPDV extends IntRepositorioGeral {

	public OperacaoPDV buscaPorChave(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection buscaTodos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

}
