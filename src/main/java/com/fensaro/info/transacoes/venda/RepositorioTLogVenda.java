/*
 * Extends RepositorioTLog with operations for sales. It writes events under a transaction key,
 * either one at a time or as a set, and finds sale transactions that carry an order. Both insert
 * overloads declare the same exceptions: not-found, already-exists, the transaction and fatal CAD
 * exceptions, and write permission. Every search takes a pdv string and a Data, and none declares
 * a write-permission exception.
 */
package com.fensaro.info.transacoes.venda;

public interface RepositorioTLogVenda extends com.fensaro.info.transacoes.RepositorioTLog{
	/**
	 * Shared int constants with the values 0, 1 and 2. Callers and implementers can read them, but
	 * no method in this interface takes them as a parameter.
	 */
	public static final int DATA = 0;
	public static final int PDV = 1;
	public static final int NSU = 2;

	public void insereEvento(ConjuntoEventoTransacao conjuntoEventos,com.fensaro.info.transacoes.ChaveTransacao chave)
												   throws  com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                                                           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
														   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
														   com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
														   com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
	public void insereEvento(EventoTransacao evento,com.fensaro.info.transacoes.ChaveTransacao chave)
												   throws  com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                                                           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
														   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
														   com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
														   com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
														   
	/**
	 * Returns the transaction matching the given pdv, date and NSU. A missing one is reported with
	 * ExcecaoCADObjetoInexistente.
	 */
	public TransVendaComPedido buscaTransacaoPedido(String pdv,com.fensaro.info.datas.Data data, String NSU) 
													throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                                                           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
														   com.fensaro.services.dal.excecoes.ExcecaoCADFatal;		   
														   
	/**
	 * Takes only pdv and date and returns the last processed transaction for that pair, with the
	 * same exceptions as the NSU search.
	 */
	public TransVendaComPedido buscaUltimaTransacaoVendaProcessada(String pdv,com.fensaro.info.datas.Data data) 
                    throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,								   
						   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
						   com.fensaro.services.dal.excecoes.ExcecaoCADFatal;	
						   
	public TransVendaComPedido buscaUltimaTransacaoVendaPapaFilaProcessada(String pdv,com.fensaro.info.datas.Data data)
												   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
                                                           com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
														   com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
}
