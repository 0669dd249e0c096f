/*
 * Stores the inicializarLoja action path and a versioned title on the inherited redirector, then
 * delegates each request to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarLoja extends ServletRedirector{
	private static final long serialVersionUID = 1L;


	/**
	 * The values must be set before the base executar runs.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Initialized at construction, so the "versao" lookup is not repeated per request; a null
	 * result would append "null".
	 */
	String TITULO = "Manutenção Parâmetros por Loja - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarLoja.do";
}
