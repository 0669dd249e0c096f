/*
 * Declares the storage operations for Campanha objects on top of IntRepositorioBackup: inclusion,
 * update and removal, lookups by key, by key array, by date and time, by description and by pool,
 * and apagaCampanhasVencidas with a current date. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal, so implementations report a missing
 * transaction and fatal storage errors as checked exceptions.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Hashtable;

public interface RepositorioCampanha
	extends IntRepositorioBackup {

	public static final long serialVersionUID = -5928311400795696390L;

	/**
	 * atualiza declares ExcecaoCADObjetoInexistente while inclui declares
	 * ExcecaoCADObjetoJaExistente, so callers use atualiza for stored campaigns and inclui for new
	 * ones.
	 */
	public void atualiza(Campanha campanha) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento; 
	public void inclui(Campanha campanha) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * The search methods declare ExcecaoCADObjetoInexistente, so a search that finds nothing may
	 * surface as that exception rather than as an empty collection.
	 */
	public Collection buscaCampanhas (Data data, Hora hora, String codigoExterno, ConjuntoEventoTransacao conjuntoEvento) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaCampanhasClienteCartaoPernamb (Data data, String codigoPernambucanas, String clienteCartaoPernamb) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaCampanhasPorColecaoChavesCampanha (Collection colecaoChavesCampanha) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaPorDescricao(String descricaoParcial) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Paged variant of the description search, bounded by the positions primeiro and ultimo.
	 */
	public Collection buscaPorDescricao(String descricaoParcial, int primeiro, int ultimo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Declares a write-permission failure, so obtaining an identifier may write to the store.
	 */
	public long getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public int apagaCampanhasVencidas(Data dataCorrente) throws ExcecaoCADFatal,
																ExcecaoCADNaoHaTransacaoEmAndamento,
																ExcecaoCADSemPermissaoDeEscrita;
	public Campanha busca(ChaveCampanha chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaCampanhas(ChaveCampanha[] chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Returns an array of Hashtables for a date and a pool name, and declares no missing-object
	 * exception.
	 */
	public Hashtable[] buscaMapsProdMercCampanha(Data dataSists, String pool) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike busca, consulta declares no ExcecaoCADObjetoInexistente and returns a boolean, so the
	 * absence of a key can be answered through the result.
	 */
	public boolean consulta(ChaveCampanha chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void exclui(ChaveCampanha chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
