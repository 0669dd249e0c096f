/*
 * Configures the inherited redirector with the inicializarSequenciaContabil action path and a
 * versioned title, then passes the request and response on to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaSequencialContabil extends ServletRedirector{
	private static final long serialVersionUID = 1L;

	/**
	 * Setting the path and title must happen before super.executar so the base runs with this
	 * screen's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Runs during construction, so the "versao" lookup happens once per instance; a null result
	 * would append "null" to the title.
	 */
	String TITULO = "TTesouraria - Manutençao de Seqüêncial Contábil - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarSequenciaContabil.do";
}
