/*
 * Gives the inherited redirector the inicializarPosicaoLocalNumerario action path and a title
 * ending in the "versao" setting, then delegates the request and response.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarPosicaoLocalNumerario extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Setting the values before delegating lets the base executar run with this class's path and
	 * title.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Built at construction; a lookup value v yields "Posição Local Numerário - v", and a null
	 * result would append "null".
	 */
	String TITULO = "Posição Local Numerário - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarPosicaoLocalNumerario.do";

}
