package com.fensaro.info.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;

import java.util.Collection;

/**
 * Interface para cadastro de lotes de informações.
 */
public interface RepositorioInfoLote extends IntCadastroPersistente {
	/**
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADTransacaoEmAndamento
	 */
	public abstract void apagaBanco(

	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADTransacaoEmAndamento;
	/**
	 * @param lote
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void atualiza(
		InfoLote lote 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @return java.util.Collection
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract Collection busca(

	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param data
	 * @param minimoLote
	 * @param maximoLote
	 * @return lotes
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract InfoLote[] busca(
		Data data, 
		int minimoLote, 
		int maximoLote 
	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param chave
	 * @return InfoLote
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract InfoLote busca (
		ChaveString chave 
	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param chave
	 * @return boolean
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public abstract boolean consulta(
		ChaveString chave 
	) throws 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADFatal;
	/**
	 * @param chaveObjetoASerExcluido
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADFatal
	 */
	public abstract void exclui (
		ChaveString chaveObjetoASerExcluido 
	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADFatal;
	/**
	 * @param lote
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public abstract void inclui(
		InfoLote lote 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADObjetoJaExistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADSemPermissaoDeEscrita;
}
