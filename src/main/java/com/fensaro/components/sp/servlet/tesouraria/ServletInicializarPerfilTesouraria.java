/*
 * Passes a fixed action path and a fixed title to the inherited ServletRedirector, then runs its
 * executar with the same request and response.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarPerfilTesouraria extends ServletRedirector {
	

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unlike titles built with lerParametrosConfig, this one is a constant string, so construction
	 * does no configuration lookup.
	 */
	String TITULO = "Tesouraria - Selecionar Parâmetro de Perfil";
	String NOME_ACTION = "Tesouraria/inicializarPerfilTesouraria.do";
	
	/**
	 * The setters run before delegation so the base handler has this screen's path and title.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

}
