/*
 * Declares a repository contract that adds a paginated search to IntRepositorioDAL, returning a
 * page of entries as a Collection sized by the records-per-page argument.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.tipos.IntRepositorioDAL;

import java.util.Collection;

public interface RepositorioEntradasProcessamento extends IntRepositorioDAL{

	public Collection buscaPaginada(int numeroRegistrosPorPagina, int pagina) 
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal;
}
