/*
 * Storage contract for orders keyed by ChaveString, unlike RepositorioNotasFiscais and
 * RepositorioPreAcatamento, which take the general Chave. Every declared failure is a CAD
 * exception, and no method declares RemoteException. Only atualiza, exclui and inclui declare
 * ExcecaoCADSemPermissaoDeEscrita, so callers of busca and consulta need not handle it. consulta
 * answers with a boolean, while busca, atualiza and exclui declare ExcecaoCADObjetoInexistente and
 * inclui declares ExcecaoCADObjetoJaExistente.
 */
package com.fensaro.info.transacoes.venda;

public interface RepositorioPedido extends com.fensaro.services.dal.tipos.IntRepositorioBackup{
	public void atualiza(Pedido pedido) 	
											throws 	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
													com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
													com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
													com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
	public Pedido busca(com.fensaro.info.tiposGerais.ChaveString chave)
  									      	throws 	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
													com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
													com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
  	public boolean consulta(com.fensaro.info.tiposGerais.ChaveString chave)
  									      	throws 	com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
													com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
 	public void exclui(com.fensaro.info.tiposGerais.ChaveString chave) 
											throws 	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
													com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
													com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
													com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
 	public void inclui(Pedido pedido) 
  									      	throws 	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
													com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
													com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
													com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
}
