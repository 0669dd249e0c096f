/*
 * Declares the storage operations for Loja objects keyed by ChaveString: include, update, delete,
 * fetch one or all, search by name, and existence checks by key or by IP. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal. Only atualiza, exclui, getIdentificador
 * and inclui also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioLoja extends IntRepositorioBackup {

	public void atualiza(Loja loja) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, 
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Returns a raw Collection, so iteration yields Object and callers must cast each element.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public Loja busca(ChaveString identificador)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Reports presence as a boolean and, unlike busca, declares no ExcecaoCADObjetoInexistente.
	 */
	public boolean consulta(ChaveString identificador) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui(ChaveString identificador)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita;

	public String getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADSemPermissaoDeEscrita;

	public void inclui(Loja loja) throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	public Collection buscaPorNome(String nome, int filtroProcura,
			ParametrosInternacionalizacao param)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Also answers with a boolean rather than an exception when nothing matches.
	 */
	public boolean consultaPorIP(String ip)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
}
