/*
 * Declares the storage contract for GrupoProdutoCampanha records, which are looked up and removed
 * by ChaveString and extend the IntRepositorioBackup contract. Every method declares
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, so callers must handle both on each
 * call. atualiza, exclui, getIdentificador and inclui also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioGrupoProdutoCampanha extends IntRepositorioBackup{
	void atualiza(GrupoProdutoCampanha aGrupoProdutoCampanha)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	GrupoProdutoCampanha busca(ChaveString aChave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Overload of the description search that adds two int limits, aQtdeMaxima and qtdDescartar;
	 * both overloads return a raw Collection, so callers cast its elements.
	 */
	Collection buscaPorDescricao(String aDescricao,int aQtdeMaxima, int qtdDescartar, ParametrosInternacionalizacao aParms)
		throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	Collection buscaPorDescricao(String aDescricao, ParametrosInternacionalizacao aParms)
		throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca, declares no ExcecaoCADObjetoInexistente and reports presence as a boolean.
	 */
	boolean consulta(ChaveString aChave) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	void exclui(ChaveString aChave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	String getIdentificador()
			throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Counterpart of atualiza: declares ExcecaoCADObjetoJaExistente where atualiza declares
	 * ExcecaoCADObjetoInexistente.
	 */
	void inclui(GrupoProdutoCampanha aGrupoProdutoCampanha)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
}
