/*
 * Hands each request to the inherited ServletRedirector after storing the
 * inicializarConsultaSangria action path and a title with the configured version appended.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarConsultaSangria extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Setting the values before super.executar ensures the base class runs with this class's path
	 * and title.
	 */
	public void executar (HttpServletRequest request,	HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * A field initializer that runs at construction, so the version lookup happens once per
	 * servlet instance.
	 */
	String TITULO = "Conferência de Sangrias - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarConsultaSangria.do";

}
