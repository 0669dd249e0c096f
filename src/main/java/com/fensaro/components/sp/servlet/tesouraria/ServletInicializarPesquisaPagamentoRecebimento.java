/*
 * Supplies the inicializarPesquisaPagamentoRecebimento action path and a title with the configured
 * version to the inherited redirector, then delegates the request to it.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarPesquisaPagamentoRecebimento extends ServletRedirector {
	private static final long serialVersionUID = 1L;

	/**
	 * Path and title are set first; super.executar then runs with the values most recently stored.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * Computed at construction: a lookup result v produces "... de Lojas - v", and a null result
	 * would append "null".
	 */
	String TITULO = "Pesquisa Estorno Pagamento/Recebimento de Lojas - "+lerParametrosConfig("versao");

	String NOME_ACTION = "Tesouraria/inicializarPesquisaPagamentoRecebimento.do";

}
