/*
 * Configures the inherited redirector with a fixed action path and a title that carries the
 * "versao" setting, then delegates each request to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaDepositario extends ServletRedirector{
	private static final long serialVersionUID = 1L;


	/**
	 * Setting the values before super.executar lets the shared base class act on this screen's
	 * path and title.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Java evaluates this field when the servlet is constructed, so lerParametrosConfig runs once
	 * per instance and not on every request.
	 */
	String TITULO = "Tesouraria - Manutençao de Depositários - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarDepositarioNumerario.do";
}
