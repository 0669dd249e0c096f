/*
 * Gives the inherited redirector the inicializarTransportadoraValores action path and a versioned
 * title, then delegates the request and response to its executar.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaTransportadoraValores extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Setting both values first means the base executar runs with this screen's path and title for
	 * the request.
	 */
	public void executar (HttpServletRequest request,HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Java runs this initializer during construction, so the "versao" lookup is done once and not
	 * on every request.
	 */
	String TITULO = "Manutenção de Transportadora de Valores - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTransportadoraValores.do";

}
