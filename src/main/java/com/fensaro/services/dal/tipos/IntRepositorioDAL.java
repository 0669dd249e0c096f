/*
 * Declares paged retrieval over a date range for serializable repositories, raising CAD exceptions
 * that include the no-transaction one.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.io.Serializable;

public interface IntRepositorioDAL extends Serializable{

	/**
	 * Page number comes before page size here.
	 */
	public EstruturaPagina buscaPaginada(int numeroPagina, int tamanhoPagina, Data dataInicio, Data dataFim) throws 
	ExcecaoCADObjetoInexistente, 
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento;
	
}
