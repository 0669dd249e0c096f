/*
 * Declares storage operations for Montadora records keyed by ChaveInteira, on top of
 * IntRepositorioBackup. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, and the writing methods atualiza, exclui and inclui, along with
 * getIdentificador, also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.montadoras;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioMontadora extends IntRepositorioBackup {
	void atualiza(Montadora montadora) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * The key matches what Montadora.getChave builds, a ChaveInteira from codigo; a key with no
	 * record is reported through ExcecaoCADObjetoInexistente rather than a null return.
	 */
	Montadora busca(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	Collection buscaPorNome(String nome, int inicio, int quantidade, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	Collection buscaPorNome(String nome, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca, it declares no ExcecaoCADObjetoInexistente, so absence comes back as the
	 * boolean value.
	 */
	boolean consulta(ChaveInteira chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * exclui um registro do banco de dados.
	 */
	void exclui(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
	String getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * insere um novo registro no banco de dados.
	 */
	void inclui(Montadora montadora) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * Takes no key or name filter, unlike the other busca and buscaPorNome overloads.
	 */
	Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
}
