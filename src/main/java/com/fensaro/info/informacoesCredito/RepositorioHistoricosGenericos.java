/*
 * Declares the storage contract for HistoricoGenerico records keyed by ChaveInteira, with
 * IntRepositorioBackup support. Every operation can report ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 *
 * Interface do repositório de históricos genéricos
 */
public interface RepositorioHistoricosGenericos extends IntRepositorioBackup {

	/**
	 * Updating a key that is not stored is reported as ExcecaoCADObjetoInexistente, and writes can
	 * also report ExcecaoCADSemPermissaoDeEscrita.
	 */
	public void atualiza (HistoricoGenerico novo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Takes no key and returns a raw Collection; it can also report ExcecaoCADObjetoInexistente.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public HistoricoGenerico busca(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Reports existence as a boolean, with no not-found exception declared.
	 */
	public boolean consulta(ChaveInteira chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Inserting a key that is already stored is reported as ExcecaoCADObjetoJaExistente.
	 */
	public void inclui (HistoricoGenerico novo) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
