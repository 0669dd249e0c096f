/*
 * Declares the storage contract for sales orders: listing them all, filtering by a table of
 * criteria, fetching one by key, selecting by lists of status codes, checking existence,
 * inserting, updating and deleting, plus producing an identifier, on top of the backup repository
 * type it extends. Every operation declares ExcecaoCADNaoHaTransacaoEmAndamento, so callers are
 * expected to run them inside an open transaction, and the writing operations can also fail with
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Hashtable;

public interface RepositorioPedidoVenda extends IntRepositorioBackup {
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection busca(Hashtable tabFiltro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public PedidoVenda busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public PedidoVenda buscaAV(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento ;
	public Collection buscaPedidosEmStatus(String[] statusPedido) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento ;
	public Collection buscaPedidos(ChaveString chave, String[] statusPedido) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike the busca variants, existence is answered as a boolean, so a missing key does not
	 * raise ExcecaoCADObjetoInexistente here.
	 */
	public boolean consulta(ChaveString chave) throws  ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void atualiza(PedidoVenda otPedirVenda) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * Insert reports a duplicate key through ExcecaoCADObjetoJaExistente, while update and delete
	 * report a missing one through ExcecaoCADObjetoInexistente.
	 */
	public void inclui(PedidoVenda otPedidoVenda ) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	public  String getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
