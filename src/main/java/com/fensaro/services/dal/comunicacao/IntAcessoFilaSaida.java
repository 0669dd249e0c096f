/*
 * Declares the remote contract for the outgoing queue: read the current element, all elements as
 * an OSVector or one by position, insert at the end or at a position, remove with or without a
 * position, and read the size. As a Remote interface, each method declares RemoteException
 * alongside the store's errors.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.odi.util.OSVector;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntAcessoFilaSaida
	extends IntAcessoCadastro, Remote
{
	/**
	 * Operation codes with the same names and values as in IntAcessoFilaPendentes, distinct
	 * integers between 100 and 109.
	 */
	public final static int
		INSERE_ELEMENTO=100, REMOVE_ELEMENTO=102, 
		TAMANHO=103, ELEMENTOS=104, ELEMENTO_ATUAL=105, STARTUP=106,
		PEGA_ELEMENTO_EM = 107, REMOVE_ELEMENTO_EM = 108,
		INSERE_ELEMENTO_NA_POSICAO = 109 ;	
		
	public abstract Object elementoAtualSaida()
		throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADObjetoInexistente;

  public abstract OSVector elementosSaida()
		throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADObjetoInexistente;

public abstract Object getElemento(int posicao) 
		throws 
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		RemoteException;

  public abstract void insereSaida(int posicao, Object elementoFila)
		throws
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		RemoteException;

    public abstract void insereSaida(Object elementoFila)
        throws
          ExcecaoCADSemPermissaoDeEscrita,
          ExcecaoCADFatal,
          RemoteException;

  /**
   * Removal by position declares the no-transaction error, while removeSaida and both insertSaida
   * forms declare the write-permission error.
   */
  public abstract Object removeElemento(int posicao) 
		throws 
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		RemoteException;

  public abstract Object removeSaida()
		throws
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADObjetoInexistente;

  public abstract int tamanhoSaida()
		throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		RemoteException;
}
