/*
 * Remote contract for storing ObjetoCadastro records: include, update, look up, delete, count and
 * clear them, plus backup operations addressed by Chave keys. It extends both IntAcessoCadastro
 * and java.rmi.Remote, so every operation declares RemoteException. Every operation also declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, which callers must handle on each call.
 */
package com.fensaro.services.dal;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntAcessoCadastroGenerico extends IntAcessoCadastro, Remote {
	public void atualiza(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, ExcecaoCADObjetoInexistente;
	public void backup(Chave eletronico) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, java.rmi.RemoteException;
	/**
	 * campo is an int selector and objetoChave the value to match; the result comes back as a
	 * plain Object that the caller must cast.
	 */
	public Object busca(int campo, Object objetoChave) throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void exclui(Chave eletronico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;
	public void excluiBackup(Chave username) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;
	public Long getIdentificador() throws java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Only the two inclui overloads declare ExcecaoCADObjetoJaExistente; the second adds a boolean
	 * capital argument.
	 */
	public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void inclui(ObjetoCadastro objetoCadastro, boolean capital) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;
	public void limpa() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;
}
