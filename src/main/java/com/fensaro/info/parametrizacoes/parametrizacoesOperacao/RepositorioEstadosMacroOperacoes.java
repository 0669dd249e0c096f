/*
 * Declares the storage contract for EstadoMacroOperacao records keyed by ChaveEstadoMacroOperacao:
 * insert, update, delete, lookups, existence checks and per-function access flags, some with a
 * numeric limit. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento, so callers must handle
 * calls made outside a transaction. Every write method also declares
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

/**
 * Esta interface estende a interface <code>IntRepositorioBackup</code>, que
 * permitirá a recuperação dos dados através de arquivos de backup.
 */
public interface RepositorioEstadosMacroOperacoes extends IntRepositorioBackup 
{
	/**
	 * Replaces an existing record; a missing key is reported through ExcecaoCADObjetoInexistente
	 * rather than creating the record.
	 */
	public abstract void atualiza(EstadoMacroOperacao estadoOperacao)
		throws ExcecaoCADObjetoInexistente, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADFatal,
			   ExcecaoCADSemPermissaoDeEscrita;
			   
	/**
	 * Sets the allow or deny flag for one named function on the identified state, with no limit
	 * value.
	 */
	public abstract void atualizaAcessoFuncao(ChaveEstadoMacroOperacao chaveEstadoMacroOperacao
											, String funcao
										 	 ,boolean permissao)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Like atualizaAcessoFuncao, but also stores a CSIBigDecimal limit with the permission.
	 */
	public abstract void atualizaAcessoFuncaoComLimite(ChaveEstadoMacroOperacao chaveEstadoMacroOperacao ,
											 		  String funcao,
											 		  boolean permissao,
											 		  CSIBigDecimal limite
											 		  )
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Returns a raw Collection, so callers cast the elements themselves;
	 * ExcecaoCADObjetoInexistente is declared even for this full listing.
	 */
	public abstract Collection busca()
		throws ExcecaoCADObjetoInexistente, 
			   ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento;

	public abstract EstadoMacroOperacao busca(ChaveEstadoMacroOperacao chaveEstadoOperacao)
		throws ExcecaoCADObjetoInexistente, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADFatal;

	/**
	 * Searches by description, with internationalization parameters and a position argument passed
	 * through to the implementation.
	 */
	public abstract Collection buscaPorDescricaoMacro(String descricao, ParametrosInternacionalizacao parmInternac, int posicao)
		throws ExcecaoCADFatal, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADObjetoInexistente;

	/**
	 * Filters by the initial state given as a plain String.
	 */
	public abstract Collection buscaPorEstadoInicial(String estadoInicial)
		throws ExcecaoCADFatal, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADObjetoInexistente;

	/**
	 * Absence is returned as false instead of an exception, because ExcecaoCADObjetoInexistente is
	 * not declared here.
	 */
	public abstract boolean consulta(ChaveEstadoMacroOperacao chaveEstadoOperacao)
		throws ExcecaoCADFatal, 
			   ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Takes a general Chave for a state, not a ChaveEstadoMacroOperacao.
	 */
	public abstract boolean consultaEstado(com.fensaro.info.tiposGerais.Chave chaveEstado)
	  throws ExcecaoCADFatal, 
			 ExcecaoCADNaoHaTransacaoEmAndamento;

	public abstract void exclui(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao chaveEstadoOperacao)
		throws ExcecaoCADObjetoInexistente, 
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADFatal,
			   ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Counterpart of atualiza: an existing key raises ExcecaoCADObjetoJaExistente.
	 */
	public void inclui(EstadoMacroOperacao estadoOperacao)
		throws ExcecaoCADObjetoJaExistente,
			   ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita;
}
