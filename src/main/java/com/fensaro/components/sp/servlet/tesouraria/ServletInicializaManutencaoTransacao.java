/*
 * Routes requests through the inherited ServletRedirector, first setting the inicializarTransacao
 * action path and a title with the configured version appended.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaManutencaoTransacao extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Path and title are set before delegating; super.executar then runs with the same request and
	 * response.
	 */
	public void executar (HttpServletRequest request,	HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Computed at construction through the inherited lookup; a result v gives "Tesouraria -
	 * Manutençao de Transação - v".
	 */
	String TITULO = "Tesouraria - Manutençao de Transação - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTransacao.do";
}
