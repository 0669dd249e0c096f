/*
 * Declares the storage operations for PromocaoFornecedor records, addressed by
 * ChavePromocaoFornecedor. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento, so callers
 * must handle the case where no transaction is in progress.
 */
package com.fensaro.info.promocoes;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioPromocoes extends IntRepositorioBackup {
	/**
	 * Declares ExcecaoCADObjetoInexistente for a key that has no record.
	 */
	PromocaoFornecedor busca(ChavePromocaoFornecedor chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
	/**
	 * Only inclui, exclui and atualiza declare ExcecaoCADSemPermissaoDeEscrita, and only inclui
	 * declares ExcecaoCADObjetoJaExistente.
	 */
	void inclui(PromocaoFornecedor promocao)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	void exclui(ChavePromocaoFornecedor chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	void atualiza(PromocaoFornecedor promocao)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	Collection busca()
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca by key, this declares no ExcecaoCADObjetoInexistente, so absence is reported
	 * through the boolean.
	 */
	boolean consulta(ChavePromocaoFornecedor chave)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Takes a collection of vendedores and a product code; the raw Collection types leave the
     * element types unstated.
     */
    Collection buscaPromocoes(Collection vendedores, String CodigoProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

}
