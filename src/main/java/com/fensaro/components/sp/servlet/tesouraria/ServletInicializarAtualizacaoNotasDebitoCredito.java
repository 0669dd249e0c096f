/*
 * Delegates to the inherited ServletRedirector after setting the
 * inicializarAtualizacaoNotasDebitoCredito action path and a title built from the "versao"
 * configuration entry.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarAtualizacaoNotasDebitoCredito extends ServletRedirector {


	private static final long serialVersionUID = 1L;

	/**
	 * Both setters must run before the base executar, which runs with whatever path and title were
	 * last set.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Evaluated when the instance is created, ahead of any executar call despite being declared
	 * later; the version is appended by string concatenation.
	 */
	String TITULO = "Processador Notas Débito/Crédito - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarAtualizacaoNotasDebitoCredito.do";
}
