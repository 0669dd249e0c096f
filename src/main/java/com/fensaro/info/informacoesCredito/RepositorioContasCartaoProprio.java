/*
 * Declares the storage contract for ContaCartaoProprio objects: insert, update, delete, existence
 * check and lookup by Chave. Accounts can also be found by their CartaoProprio or by a
 * CodigoPessoa, and the contract extends IntRepositorioBackup.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public interface RepositorioContasCartaoProprio extends IntRepositorioBackup {
	public void atualiza(ContaCartaoProprio elemento);

	public ContaCartaoProprio busca(Chave chave);

	public ContaCartaoProprio buscaPorCartao(CartaoProprio chave);

	public ContaCartaoProprio buscaPorCPFCGC(CodigoPessoa chave);

	public boolean consulta(Chave chave);

	public void exclui(Chave chave);

	public void inclui(ContaCartaoProprio novo);
}
