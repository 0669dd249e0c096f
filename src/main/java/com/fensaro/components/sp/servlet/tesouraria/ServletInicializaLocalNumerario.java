/*
 * Gives ServletRedirector the inicializarLocalNumerario action path and a title suffixed with the
 * "versao" setting, then runs the inherited executar with the same request and response.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaLocalNumerario extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * The setters run first so the base handler sees this class's values when it runs.
	 */
	public void executar (HttpServletRequest request,	HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Evaluated once when the servlet object is created; later changes to the configured version
	 * are not picked up by this instance.
	 */
	String TITULO = "Manutenção Locais de Numerários - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarLocalNumerario.do";

}
