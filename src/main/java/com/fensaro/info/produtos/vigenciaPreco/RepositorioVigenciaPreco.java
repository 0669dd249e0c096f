/*
 * Declares the storage operations for price validity records: reading all of them or one by key,
 * checking whether a key exists, inserting, updating and deleting, plus two lookups by store code.
 * Each method reports storage failures through the CAD exception types it declares. It extends
 * IntRepositorioBackup, so any implementation must also meet that interface's contract.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.List;

public interface RepositorioVigenciaPreco extends IntRepositorioBackup {

			
	Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	void atualiza(VigenciaPreco ent) throws ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

	VigenciaPreco busca(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Declares no not-found exception, so a missing record shows up as the boolean result rather
	 * than being thrown.
	 */
	boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	void exclui(Chave chave) throws 
		ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	void inclui(VigenciaPreco ent) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Same as the one-argument inclui plus a checaVersao flag; what the flag checks is left to the
	 * implementation.
	 */
	void inclui(VigenciaPreco ent, boolean checaVersao) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Takes a date and a store code but no automation code, and returns a single record rather
	 * than a list.
	 */
	VigenciaPreco buscaVigenciaPrecoNaDataAtual(Data dataAtual, String codigoLoja)  throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;

	List buscaVigencias(String codigoLoja)  throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;	

		
}
