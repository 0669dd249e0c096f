/*
 * Declares a serializable positional queue. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal. Only the adding and removing methods
 * declare ExcecaoCADSemPermissaoDeEscrita, so reading needs no write permission.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.util.Enumeration;

public interface IntFilaPersistente extends IntCadastroPersistente {

	public void inclui (Object informacao)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal;

	/**
	 * Unlike the one-argument inclui, this places the object at a given position.
	 */
	public void inclui (int posicao, Object informacao)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal;

	/**
	 * Returns the removed element as Object, so callers must cast it.
	 */
	public Object remove ()
			throws ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	public Object removeElemento(int posicao)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Reads without removing, so it declares no write-permission exception.
	 */
	public Object elementoAtual()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente;
	
	public Object getElemento(int posicao)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal, ExcecaoCADObjetoInexistente;

	/**
	 * Among the reads, only tamanho leaves out ExcecaoCADObjetoInexistente.
	 */
	public int tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public Enumeration elementos()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADObjetoInexistente;


}
