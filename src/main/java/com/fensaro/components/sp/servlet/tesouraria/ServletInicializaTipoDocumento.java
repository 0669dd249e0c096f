/*
 * Stores the inicializarTipoDocumento action path and a title with the configured version on the
 * inherited ServletRedirector, then delegates the call to its executar.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaTipoDocumento extends ServletRedirector  {
	private static final long serialVersionUID = 1L;


	/**
	 * The order is fixed: both setters first, then the inherited executar, which runs with these
	 * values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * This field initializer runs when the instance is created, before any request reaches
	 * executar, even though it is declared after it.
	 */
	String TITULO = "Tesouraria - Manutençao Tipo de Documento - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTipoDocumento.do";
}
