/*
 * Points the inherited ServletRedirector at the inicializarCentroCusto action and gives it a
 * versioned title, then lets the base class handle the request.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaCentroCusto extends ServletRedirector {

	private static final long serialVersionUID = 1L;

	/**
	 * The URL and title must be set before delegating; otherwise the base executar would not have
	 * this screen's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Built once per instance: a lookup result v gives the title text followed by " - v".
	 */
	String TITULO = "Tesouraria - Manutençao Centro de Custo - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarCentroCusto.do";

}
