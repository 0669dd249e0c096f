/*
 * Declares the storage operations for GrupoComponente records, each addressed by a ChaveString
 * key: insert, update, delete, single lookup, whole-tree lookup, existence checks, paged and
 * unpaged description searches, and identifier allocation. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, so calls are meant to run while a transaction is open. The
 * interface also extends IntRepositorioBackup.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioGrupoComponente extends IntRepositorioBackup {

	/**
	 * The record must already exist. An unknown key is reported by ExcecaoCADObjetoInexistente,
	 * and a refused write by ExcecaoCADSemPermissaoDeEscrita.
	 */
	public void atualiza(GrupoComponente grupoComponente) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Returns a raw Collection, so the element type is not declared and is not checked by the
	 * compiler.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public GrupoComponente busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Paged form of the description search: pos gives where the page starts and qtdRegs how many
	 * records it may hold. parametros is passed along with the search.
	 */
	public Collection buscaPorDescricao (String descricao, int pos, int qtdRegs, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Same paging as buscaPorDescricao, but the search is limited to the idLoja key and takes no
	 * internationalization parameters.
	 */
	public Collection buscaPorLojaDescricao (String descricao, ChaveString idLoja, int pos, int qtdRegs) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;
	public GrupoComponente buscaTodaArvore(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca(chave), this check returns a boolean and does not declare
	 * ExcecaoCADObjetoInexistente. That makes it usable as a test before inclui or exclui.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public boolean consultaFilhos(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * Identifier allocation declares ExcecaoCADSemPermissaoDeEscrita, so it may write to the
	 * store. The per-loja variant below returns a long, while this one returns an int.
	 */
	public int getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public long getIdentificadorPorLoja(ChaveString idLoja) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Inserting a key that is already stored is reported by ExcecaoCADObjetoJaExistente rather
	 * than overwriting the record.
	 */
	public void inclui(GrupoComponente grupo) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
