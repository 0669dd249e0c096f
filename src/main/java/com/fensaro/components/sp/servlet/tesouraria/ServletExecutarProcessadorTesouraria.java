/*
 * Hands each executar call to the inherited ServletRedirector after giving it this class's action
 * path and a title that ends with the configured "versao" value.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletExecutarProcessadorTesouraria extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Both setters run before super.executar, so the inherited handler runs with this screen's
	 * path and title.
	 */
	public void executar (HttpServletRequest request,HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * This instance initializer runs at construction, before executar can be called, even though
	 * it sits below it; a null lookup result would end the title in " - null".
	 */
	String TITULO = "Processador Tesouraria - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/processadorTesouraria.do";
}
