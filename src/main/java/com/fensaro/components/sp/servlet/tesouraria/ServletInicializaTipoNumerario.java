/*
 * Supplies the inicializarTipoNumerario action path and a versioned title to the inherited
 * ServletRedirector, then lets its executar handle the request.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaTipoNumerario extends ServletRedirector{
	private static final long serialVersionUID = 1L;


	/**
	 * The setters run ahead of the delegation so the base class runs with this class's path and
	 * title.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Evaluated once per instance at construction, so the version suffix stays fixed for the
	 * servlet's lifetime.
	 */
	String TITULO = "Tesouraria - Manutençao Tipo de Numerário - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTipoNumerario.do";

}
