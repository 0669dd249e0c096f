/*
 * Declares the storage contract for CartaoProprio objects: insert, update, delete, existence check
 * and lookup by Chave or by CodigoPessoa. It also extends IntRepositorioBackup.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public interface RepositorioCartoesProprios extends IntRepositorioBackup {
	public void atualiza (CartaoProprio elemento);
	
	public CartaoProprio busca (Chave chave);

	public CartaoProprio buscaPorCPFCGC (CodigoPessoa codigo);

	public boolean consulta (Chave chave);

	public void exclui (Chave chave);

	public void inclui (CartaoProprio novo);

}
