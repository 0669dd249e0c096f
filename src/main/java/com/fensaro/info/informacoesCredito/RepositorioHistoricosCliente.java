/*
 * Declares the storage contract for HistoricoCheques keyed by CodigoPessoa, with
 * IntRepositorioBackup support. Every operation can report ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, and writes can also report ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioHistoricosCliente extends IntRepositorioBackup {
	public void atualiza (HistoricoCheques elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Takes no key and returns a raw Collection; it declares ExcecaoCADObjetoInexistente as well.
	 */
	public Collection busca () throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public HistoricoCheques busca (CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Takes the same key as busca but is declared separately under a clone name, with the same
	 * exceptions.
	 */
	public HistoricoCheques buscaClone (CodigoPessoa codigoPessoa) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Reports existence as a boolean and, unlike busca, does not declare a not-found exception.
	 */
	public boolean consulta (CodigoPessoa chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui (CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * A key that is already stored is reported through ExcecaoCADObjetoJaExistente.
	 */
	public void inclui (HistoricoCheques novo) throws ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
}
