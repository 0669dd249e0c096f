/*
 * Storage contract for pre-acceptance records keyed by Chave. No method declares a checked
 * exception, so callers are not forced to handle any failure.
 */
package com.fensaro.info.transacoes.venda;

public interface RepositorioPreAcatamento extends com.fensaro.services.dal.tipos.IntRepositorioBackup{
	public void atualiza(PreAcatamento preAcatamento);
	public PreAcatamento busca(com.fensaro.info.tiposGerais.Chave chave);
  	public boolean consulta(com.fensaro.info.tiposGerais.Chave chave);
 	public void exclui(com.fensaro.info.tiposGerais.Chave chave);
 	public void inclui(PreAcatamento preAcatamento);
}
