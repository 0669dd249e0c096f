/*
 * Supplies the inicializarEstabelecimentoContabil action path and a versioned title to the
 * inherited ServletRedirector, which then handles the request.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaEstabelecimentoContabil extends ServletRedirector {
	private static final long serialVersionUID = 1L;


	/**
	 * Order matters here: the path and title go in first, and only then does the base executar
	 * run.
	 */
	public void executar (HttpServletRequest request,HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * The version text is appended by string concatenation at construction, so a null lookup
	 * result would show as "null" at the end of the title.
	 */
	String TITULO = "Tesouraria - Manutençao de Estabelecimento Contábil  - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarEstabelecimentoContabil.do";


}
