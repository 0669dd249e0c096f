/*
 * Declares the remote contract for a queue of pending elements: read the current element, the
 * whole contents as an OSVector or one element by position, insert at the end or at a position,
 * remove with or without a position, and read the size. Being a Remote interface, each of its
 * methods also declares RemoteException besides the store's own errors.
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

public interface IntAcessoFilaPendentes
	extends IntAcessoCadastro, Remote
{
	/**
	 * Integer codes named after the queue operations, with distinct values between 100 and 109;
	 * IntAcessoFilaSaida declares the same names with the same values.
	 */
	public final static int
		INSERE_ELEMENTO=100, REMOVE_ELEMENTO=102, 
		TAMANHO=103, ELEMENTOS=104, ELEMENTO_ATUAL=105, STARTUP=106,
		PEGA_ELEMENTO_EM = 107, REMOVE_ELEMENTO_EM = 108,
		INSERE_ELEMENTO_NA_POSICAO = 109 ;	
		
	public abstract Object elementoAtualPendentes()
		throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADObjetoInexistente;

  public abstract OSVector elementosPendentes()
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

  public abstract void inserePendentes(int posicao, Object elementoFila)
		throws
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		RemoteException;

    public abstract void inserePendentes(Object elementoFila)
        throws
          ExcecaoCADSemPermissaoDeEscrita,
          ExcecaoCADFatal,
          RemoteException;

  /**
   * Positional removal declares the no-transaction-in-progress error, whereas removePendentes and
   * both inserts declare the write-permission error instead.
   */
  public abstract Object removeElemento(int posicao) 
		throws 
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente,
		RemoteException;

  public abstract Object removePendentes()
		throws
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		RemoteException,
		ExcecaoCADObjetoInexistente;

  public abstract int tamanhoPendentes()
		throws
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		RemoteException;
}
