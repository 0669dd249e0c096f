/*
 * Declares the storage operations for RelPromocaoFornecedorProduto records, addressed by
 * ChaveRelPromocaoFornecedorProduto. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento, so
 * callers must handle the case where no transaction is in progress.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioRelPromocaoProduto extends IntRepositorioBackup {
	/**
	 * Declares ExcecaoCADObjetoInexistente for a key that has no record.
	 */
	RelPromocaoFornecedorProduto busca(ChaveRelPromocaoFornecedorProduto chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
	/**
	 * Only inclui, exclui and atualiza declare ExcecaoCADSemPermissaoDeEscrita, and only inclui
	 * declares ExcecaoCADObjetoJaExistente.
	 */
	void inclui(RelPromocaoFornecedorProduto relPromocao)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	void exclui(ChaveRelPromocaoFornecedorProduto chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	void atualiza(RelPromocaoFornecedorProduto relPromocao)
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
	boolean consulta(ChaveRelPromocaoFornecedorProduto chave)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Filters by a collection of promotions, a reference date as a Data and a product code; the
	 * raw Collection types leave the element types unstated.
	 */
	Collection buscaRelPromocaoProdutos(Collection promocoes, Data dataAtual, String codigoProduto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

}
