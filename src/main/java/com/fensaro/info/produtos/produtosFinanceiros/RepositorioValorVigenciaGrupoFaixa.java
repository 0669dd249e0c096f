/*
 * Declares the storage contract for ValorVigenciaGrupoFaixa records. It covers reading all
 * records, reading by key, by codigoGrupo and codigoFaixa with a date, or by either code alone
 * with a date, and checking existence, updating, deleting and inserting. Every operation can raise
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. Lookups report absence through
 * ExcecaoCADObjetoInexistente, and writes can be refused with ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Repositorio dos valores de vigencia por grupo e faixa
 */
public interface RepositorioValorVigenciaGrupoFaixa extends IntRepositorioBackup {

	/**
	 * Returns an untyped Collection, so callers must cast each element; the contract lets an
	 * implementation report absence through ExcecaoCADObjetoInexistente.
	 */
	Collection busca() throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * atualiza
	 * 
	 * Atualiza um elemento do repositorio
	 */
	void atualiza(ValorVigenciaGrupoFaixa elemento) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	ValorVigenciaGrupoFaixa busca(Chave chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Returns a single element, whereas the two lookups below drop one of the codes and return a
	 * Collection.
	 */
	ValorVigenciaGrupoFaixa buscaPorGrupoFaixaData (Long codigoGrupo, Long codigoFaixa, Data dataPreco) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * Same search as above without codigoFaixa, so it may match several records and returns them
	 * as a raw Collection.
	 */
	public Collection buscaPorGrupoData(Long codigoGrupo, Data dataPreco) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * Counterpart of buscaPorGrupoData that keeps codigoFaixa and drops codigoGrupo.
	 */
	public Collection buscaPorFaixaData(Long codigoFaixa, Data dataPreco) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * consulta
	 * 
	 * Consulta a existencia de um Objeto no repositorio
	 */
	boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * exclui
	 * 
	 * Exclui um Objeto no repositorio
	 */
	void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Declares the same exceptions as the overload below, which adds the sobrescrever flag.
	 */
	void inclui(ValorVigenciaGrupoFaixa elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * inclui
	 * 
	 * Inclui um Objeto no repositorio
	 */
	void inclui(ValorVigenciaGrupoFaixa elemento, boolean sobrescrever) throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;


}
