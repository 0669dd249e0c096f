/*
 * Routes calls through the inherited ServletRedirector, first setting the inicializarEmpresa
 * action path and a title suffixed with the "versao" setting.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarEmpresa extends ServletRedirector{
	private static final long serialVersionUID = 1L;


	/**
	 * Path and title are stored before delegating so the base handler uses them.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Runs at construction despite its position; a null lookup result would make the title end
	 * with "null".
	 */
	String TITULO = "Manutenção de Empresa - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarEmpresa.do";
}
