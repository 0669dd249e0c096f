/*
 * Gives ServletRedirector the inicializarIntegracaoCaixa action path and a title carrying the
 * configured version, then lets the inherited executar handle the request.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarIntegracaoCaixa extends ServletRedirector{

	private static final long serialVersionUID = 1L;

	/**
	 * Both setters precede super.executar so it runs with this screen's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}
	/**
	 * Evaluated once per instance at construction; a lookup value v gives "Processador Integracao
	 * Caixa - v".
	 */
	String TITULO = "Processador Integracao Caixa - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarIntegracaoCaixa.do";
}
