/*
 * Declares the storage contract for RestricoesCheque keyed by CodigoPessoa, with
 * IntRepositorioBackup support. Every operation can report ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioRestricoesCheque extends IntRepositorioBackup {
	
	/**
	 * Updating a key that is not stored gives ExcecaoCADObjetoInexistente, and
	 * ExcecaoCADSemPermissaoDeEscrita can also be reported.
	 */
	public void atualiza (RestricoesCheque restricoesCheque) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Takes no key and returns a raw Collection; it declares ExcecaoCADObjetoInexistente.
	 */
	public Collection busca () throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public RestricoesCheque busca (CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Gives a boolean answer, and unlike busca it declares no not-found exception.
	 */
	public boolean consulta (CodigoPessoa chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui (CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * A duplicate key is reported as ExcecaoCADObjetoJaExistente.
	 */
	public void inclui (RestricoesCheque restricoesCheque)	throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
