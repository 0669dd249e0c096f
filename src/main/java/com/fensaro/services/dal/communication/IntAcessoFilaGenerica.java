/*
 * Access contract for a queue catalog that adds per-service operations to the generic catalog
 * access: listing services, reading or removing a service's first message, and removing all of a
 * service's messages, either all at once or by type. Every method declares RemoteException, which
 * CADFilaGenerica turns into ExcecaoCADFatal.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Classe IntAcessoFilaGenerica
 */
interface IntAcessoFilaGenerica
	extends IntAcessoCadastroGenerico {

	/**
	 * Interface fields are implicitly public static final; these five operation codes take the
	 * distinct values 100 to 104.
	 */
	public final int BUSCAR_LIST_SERVICO = 100;
	public final int BUSCAR_PRIMEIRA_MSG = 101;
	public final int REMOVE_MSG_SERVICO_TIPO = 102;
	public final int REMOVE_PRIMEIRA_MSG_SERVICO = 103;
	public final int REMOVE_TODAS_MSG_SERVICO = 104;	

	/**
	 * Returns the services as a Hashtable, which CADFilaGenerica.buscaListaServico passes back to
	 * its caller unchanged.
	 */
	Hashtable buscaListaServico()
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException;	
	
	MensagemFila buscaPrimeiraMensagemServico(String servico)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException;
	
	/**
	 * Like the other two removals, it declares write-permission refusal, which the two reads do
	 * not.
	 */
	void removePrimeiraMensagemServico(String servico)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			RemoteException;
	
	/**
	 * Takes both a service and a type; CADFilaGenerica.removeTodasMensagensServicoTipo forwards
	 * its two arguments here.
	 */
	void removeTodasMensagemPorServicoTipo(String servico, String tipo)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			RemoteException;
	
	void removeTodasMensagemServico(String servico)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			RemoteException;
}
