/*
 * Supplies the inicializarData action path and a versioned title to the inherited redirector, then
 * delegates the request and response to its executar.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarData extends ServletRedirector{

	private static final long serialVersionUID = 1L;

	/**
	 * The setters come first so the inherited executar runs with these values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Computed when the instance is constructed; a lookup result v produces "Controle de Datas -
	 * v".
	 */
	String TITULO = "Controle de Datas - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarData.do";

}
