package com.fensaro.info.lotes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Interface que especifica o repositório do NumerosLoteComponente.
 */
public interface RepositorioNumeroLoteComponente extends IntRepositorioBackup {
	/**
	 * @param numeros
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void atualiza(
		NumerosLoteComponente numeros 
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
	 * @param chave
	 * @return NumerosLoteComponente
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public abstract NumerosLoteComponente busca (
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
	 * @return long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract long getIdentificadorEntrada(

	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @return long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract long getULGAmanha(

	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @return long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract long getULGHoje(

	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param numero
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public abstract void inclui(
		NumerosLoteComponente numero 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADObjetoJaExistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * @param novoIdentificador long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void setIdentificadorEntrada(
		long novoIdentificador 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param ultimoLoteGeradoParaAmanha long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void setULGAmanha(
		long ultimoLoteGeradoParaAmanha 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * @param ultimoLoteGeradoHoje long
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public abstract void setULGHoje(
		long ultimoLoteGeradoHoje 
	) throws 
		ExcecaoCADFatal, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento;
}
