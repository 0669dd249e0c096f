/*
 * Configures the inherited redirector with the inicializarChequesConsulta action path and a
 * versioned title, then passes the request on to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarChequesConsulta extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * The path and title are set first so the base executar sees this screen's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Built once at construction: a lookup result v yields "Manutenção de Cheques - v"; a null
	 * result would end the title in "null".
	 */
	String TITULO = "Manutenção de Cheques - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarChequesConsulta.do";
}
