/*
 * Storage contract for invoices keyed by Chave, with add, find, check, update and delete
 * operations. Every operation declares RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, so callers must handle all three. consulta returns a boolean and declares no
 * not-found exception. busca, atualiza and exclui declare ExcecaoObjetoInexistente, and inclui
 * declares ExcecaoObjetoJaExistente.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface RepositorioNotasFiscais extends com.fensaro.services.dal.tipos.IntRepositorioBackup{
	public void atualiza(NotaFiscal notaFiscal) throws  ExcecaoObjetoInexistente,
												 com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
												 com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
												 java.rmi.RemoteException;
	public NotaFiscal busca(com.fensaro.info.tiposGerais.Chave chave)
  													throws  ExcecaoObjetoInexistente,
															com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
															com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
															java.rmi.RemoteException;
	public boolean consulta(com.fensaro.info.tiposGerais.Chave chave)
  									      throws  com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
													  com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
													  java.rmi.RemoteException;
 	public void exclui(com.fensaro.info.tiposGerais.Chave chave)
  									      throws  ExcecaoObjetoInexistente,
												com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
												com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
												 java.rmi.RemoteException;
 	public void inclui(NotaFiscal notaFiscal) 
  									      throws  ExcecaoObjetoJaExistente,
											    com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
												com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
												java.rmi.RemoteException;

}
