/*
 * Routes each call through the inherited ServletRedirector after storing the
 * inicializarPesquisaRemessasNumerario action path and a versioned title.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarPesquisaRemessasNumerario extends ServletRedirector{
	private static final long serialVersionUID = 1L;


	/**
	 * The two setters must precede super.executar so the base class runs with this screen's
	 * values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * This field initializer runs once per instance at construction, even though it is declared
	 * after executar.
	 */
	String TITULO = "Remessas de Numerários - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarPesquisaRemessasNumerario.do";
}
