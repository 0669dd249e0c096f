/*
 * Routes each call through the inherited ServletRedirector, first supplying the
 * inicializarTipoTransacao action path and a title suffixed with the "versao" configuration value.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaTipoTransacao extends ServletRedirector{
	private static final long serialVersionUID = 1L;

	/**
	 * Path and title must be in place before super.executar runs, because the base runs with the
	 * values most recently set.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * A field initializer run at construction; a lookup value v produces "Tesouraria - Manutençao
	 * Tipo de Transação - v".
	 */
	String TITULO = "Tesouraria - Manutençao Tipo de Transação - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTipoTransacao.do";
}
