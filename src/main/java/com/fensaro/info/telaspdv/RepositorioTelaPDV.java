/*
 * Declares the storage operations for TelaPDV screens: insert, update, delete, existence check,
 * lookup by string key, and collection searches by component, by group or by description, the last
 * optionally paged by a start index and count and taking locale parameters. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, and the writes and getIdentificador also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
 * Extends IntRepositorioBackup, so implementations must also provide its members.
 */
public interface RepositorioTelaPDV extends IntRepositorioBackup {

	public void atualiza(TelaPDV dados) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

	public TelaPDV busca(ChaveString chaveTela) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorComponente(ConfComponente componente) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * inicio and quantidade pick a slice of the matches, such as 20 results starting at index 40.
	 */
	public Collection buscaPorDescricao(String descricao, int inicio, int quantidade, ParametrosInternacionalizacao zona) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao zona) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public Collection buscaPorGrupo(GrupoComponente grupo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Reports existence as a boolean and does not declare ExcecaoCADObjetoInexistente, unlike
	 * busca.
	 */
	public boolean consulta(ChaveString chaveTela) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui(ChaveString chaveTela) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public void inclui(TelaPDV dados) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}// Fim da Classe
