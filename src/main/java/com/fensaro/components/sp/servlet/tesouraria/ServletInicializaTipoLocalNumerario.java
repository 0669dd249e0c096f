/*
 * Hands requests to the inherited redirector after giving it the inicializarTipoLocalNumerario
 * action path and a title that ends with the configured "versao" value.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaTipoLocalNumerario extends ServletRedirector{
	private static final long serialVersionUID = 1L;

	/**
	 * Values are set before super.executar so the base handler has this screen's path and title.
	 */
	public void executar (HttpServletRequest request,HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Built at construction: a lookup result v gives "Manutenção Tipos de Locais de Numerários -
	 * v", and a null result ends the title in "null".
	 */
	String TITULO = "Manutenção Tipos de Locais de Numerários - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarTipoLocalNumerario.do";
}
