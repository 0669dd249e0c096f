/*
 * Declares the persistence contract for SessaoComponente records keyed by ChaveString, on top of
 * IntCadastroPersistente. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and
 * ExcecaoCADFatal, so callers must handle both around each call; only the three writing methods
 * also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.services.accessControl;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;

import java.util.Vector;

public interface RepositorioCadastroSessoes extends IntCadastroPersistente
{

	public void atualiza( SessaoComponente objeto )
	throws ExcecaoCADObjetoInexistente,
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Returns a raw Vector whose element type the signature leaves open.
	 */
	public Vector busca()
	throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * An absent key surfaces as ExcecaoCADObjetoInexistente, whereas consulta reports the same
	 * case as false.
	 */
	public SessaoComponente busca( ChaveString chave )
	throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	public boolean consulta( ChaveString chave )
	throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	public void exclui( ChaveString chave )
	throws ExcecaoCADObjetoInexistente,
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	public int getCodigoMaximo()
	throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	public int getQtdeSessoesAtivas()
	throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * A duplicate key surfaces as ExcecaoCADObjetoJaExistente.
	 */
	public void inclui( SessaoComponente objeto )
	throws ExcecaoCADObjetoJaExistente,
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento;
}
