/*
 * Configures the inherited ServletRedirector with the inicializarNota action path and a title
 * ending in the configured version, then delegates to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarNota extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Setting path and title first lets the base executar run with this screen's values.
	 */
	public void executar (HttpServletRequest request,HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Built once at construction through the inherited lookup; a result v gives "Consulta Notas de
	 * D/C - v".
	 */
	String TITULO = "Consulta Notas de D/C - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarNota.do";






}
