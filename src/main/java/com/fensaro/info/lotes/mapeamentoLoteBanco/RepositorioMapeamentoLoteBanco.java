package com.fensaro.info.lotes.mapeamentoLoteBanco;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Interface para respositório de objetos do tipo MapeamentoLoteBanco.
 */
public interface RepositorioMapeamentoLoteBanco extends IntRepositorioBackup {
	/**
	 * Atualiza um objeto existente
	 * 
	 * @param trocar objeto a ser atualizado.
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void atualiza(
		MapeamentoLoteBanco trocar 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Recupera todos os objetos do repositório
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @return java.util.Collection # Coleção de objetos da classe MapeamentoLoteBanco
	 */
	public abstract Collection busca(

	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Procura um objeto no repositório
	 * 
	 * @param k chave do objeto procurado.
	 * @return objeto procurado
	 */
	public abstract MapeamentoLoteBanco busca (
		ChaveString k 
	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Método consulta.
	 * @param chave
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @return boolean
	 */
	public abstract boolean consulta(
		ChaveString chave 
	) throws 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADFatal;
	/**
	 * Exclui um objeto do repositório
	 * 
	 * @param k chave do objeto a ser excluído
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADFatal
	 */
	public abstract void exclui (
		ChaveString k 
	) throws 
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADFatal;
	/**
	 * Inclui um objeto no repositório
	 * 
	 * @param novo objeto a ser incluido no repositório
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void inclui(
		MapeamentoLoteBanco novo 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADObjetoJaExistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADSemPermissaoDeEscrita;
}
