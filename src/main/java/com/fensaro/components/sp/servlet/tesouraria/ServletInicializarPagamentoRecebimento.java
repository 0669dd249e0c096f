/*
 * Hands requests to the inherited redirector after giving it the inicializarPagamentoRecebimento
 * action path and a title suffixed with the "versao" configuration value.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarPagamentoRecebimento extends ServletRedirector{
	private static final long serialVersionUID = 1L;

	/**
	 * Both setters must run before super.executar so the base sees this class's path and title.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Java evaluates this at construction, before executar can run; a null lookup result would end
	 * the title in "null".
	 */
	String TITULO = "Pagamento e Recebimento de Loja - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarPagamentoRecebimento.do";
}
