/*
 * Delegates requests to the inherited redirector logic after storing the
 * inicializarGrupoTotalizacao action path and a title built from the "versao" configuration entry.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializaGrupoTotalizacao extends ServletRedirector  {
	private static final long serialVersionUID = 1L;

	/**
	 * The two setters must precede super.executar, which runs with whatever path and title were
	 * set last.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Initialized at construction regardless of its position in the class; a lookup value v yields
	 * "... Totalização - v".
	 */
	String TITULO = "Tesouraria - Manutençao de Grupo de Totalização - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarGrupoTotalizacao.do";

}
