/*
 * Adds sales-specific operations to the CADTransacoes register: inserting events and looking up
 * sale transactions by order or as the last one processed. Each method casts an access channel
 * from getAcesso to IntAcessoTransacoes and delegates the call. Inserts go through access 0 and
 * lookups through access 1. A RemoteException, and on the lookups also a write-permission
 * exception, is rethrown as ExcecaoCADFatal with code "DAL17", the bank URL and this class name.
 * Callers therefore only ever see DAL exceptions.
 */
package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.RepositorioTLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;

/**
 * Cadastro de transacoes para vendas (transacoes mais detalhadas).
 */
public class CADTransacoesVenda extends CADTransacoes implements RepositorioTLogVenda {

	private static final long serialVersionUID = -7858115886152396046L;

	/**
	 * Método construtor da classe CADTransacoesVenda
	 * @throws ExcecaoCADFatal 
	 */
	public CADTransacoesVenda(IntBancoDAL banco) throws ExcecaoCADFatal {
		// The bank is handed to CADTransacoes unchanged; apart from the serial version id this
		// class keeps no state of its own.
		super(banco); 
	}

	/**
	 * Insere o conjunto de eventos da transação
	 * @param ev
	 * @param chave
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void insereEvento(ConjuntoEventoTransacao ev, ChaveTransacao chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoJaExistente, ExcecaoCADSemPermissaoDeEscrita {
		// Both insert overloads use access 0, while every lookup below uses access 1.
		try {
			((IntAcessoTransacoes)getAcesso(0)).insereEvento(ev, chave);
		} catch (RemoteException e) {
			// The remote failure is kept as the cause. getClass().getName() gives the runtime
			// class, so a subclass would report its own name here.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * Insere um evento da transação
	 * @param ev
	 * @param chave
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void insereEvento(EventoTransacao ev, ChaveTransacao chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoJaExistente, ExcecaoCADSemPermissaoDeEscrita {
		// Same as the set overload but for a single event; the overload is chosen at compile time
		// from the static type of ev.
		try {
			((IntAcessoTransacoes)getAcesso(0)).insereEvento(ev, chave);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
	}
	
	/**
	 * @param loja
	 * @param data
	 * @param numeroPedido
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public TransVendaComPedido buscaTransacaoPedido(String loja, Data data, String numeroPedido) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// The null is never returned as such: the method either assigns the delegate's result or
		// leaves by an exception.
		TransVendaComPedido transacao = null;
		try {
			// Whatever the delegate returns for this store, date and order number, including null,
			// is passed back unchanged.
			transacao = ((IntAcessoTransacoes)getAcesso(1)).buscaTransacaoPedido(loja,data,numeroPedido);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			// The read path turns a write-permission error into the same DAL17 fatal exception, so
			// ExcecaoCADSemPermissaoDeEscrita is absent from this method's throws clause.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
		return transacao;
	}
		
	/**
	 * @param loja
	 * @param data
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public TransVendaComPedido buscaUltimaTransacaoVendaProcessada(String loja, Data data)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
		TransVendaComPedido transacao = null;
		try {
			// Only store and date are passed; which transaction counts as last processed is
			// decided by the access implementation.
			transacao = ((IntAcessoTransacoes)getAcesso(1)).buscaUltimaTransacaoVendaProcessada(loja, data);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			// The two catches map to the same exception, so their order does not change the
			// outcome.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
		return transacao;
	}
	
	/**
	 * @param loja
	 * @param data
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public TransVendaComPedido buscaUltimaTransacaoVendaPapaFilaProcessada(String loja,
		Data data)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
		TransVendaComPedido transacao = null;
		try {
			// Same shape as buscaUltimaTransacaoVendaProcessada, but it calls the PapaFila variant
			// on access 1.
			transacao = ((IntAcessoTransacoes)getAcesso(1)).buscaUltimaTransacaoVendaPapaFilaProcessada(loja, data);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
		return transacao;
	}
}
