/*
 * Declares the twelve screen-opening operations implemented both by the servlet proxy and by the
 * direct screen implementation, so a caller can hold either one behind this type. Each operation
 * takes a session id and returns nothing.
 */
package com.fensaro.components.sdi.servlet.proxy;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

/**
 * Interface com as operações da GUI do componente SDI.
 * 
 *
 */

public interface IntSDIGui {

	/**
	 * Both shown implementations wrap any Throwable, so ExcecaoComunicacaoComServidor is the only
	 * exception a caller sees from these operations.
	 */
	void acionaTelaCampoBoolean(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoCheckSum(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoComposto(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoConstante(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoData(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoHora(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoNumericoSimples(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoOperacao(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoSubstituicao(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoTexto(String idSessao) throws ExcecaoComunicacaoComServidor;

	void acionaTelaCampoTipificacao(String idSessao) throws ExcecaoComunicacaoComServidor;
	
	void acionaTelaLayoutNovo(String idSessao)throws ExcecaoComunicacaoComServidor;	

}
