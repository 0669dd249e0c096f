/*
 * Stores the inicializarAberturaDatas action path and a title with the configured version on the
 * inherited ServletRedirector, then runs its executar for the request.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarAberturaDatas extends ServletRedirector {

	private static final long serialVersionUID = 1L;

	/**
	 * The setters precede super.executar so the base handler has this class's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Computed at construction; a lookup result v gives "Abertura de Datas - v", and a null result
	 * would append "null".
	 */
	String TITULO = "Abertura de Datas - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarAberturaDatas.do";
}
