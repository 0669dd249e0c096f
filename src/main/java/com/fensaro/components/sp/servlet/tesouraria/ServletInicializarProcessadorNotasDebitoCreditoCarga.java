/*
 * Stores the inicializarProcessadorNotasDebitoCreditoCarga action path and a fixed title on the
 * inherited ServletRedirector, then delegates each request to its executar.
 */
package com.fensaro.components.sp.servlet.tesouraria;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletInicializarProcessadorNotasDebitoCreditoCarga extends ServletRedirector{

	private static final long serialVersionUID = 1L;

	/**
	 * Both setters run ahead of super.executar so the base handler has this screen's values.
	 */
	public void executar (HttpServletRequest request,
			HttpServletResponse response){

		super.setUrl(NOME_ACTION);
		super.setTitulo(TITULO);

		super.executar(request, response);
	}

	/**
	 * A constant title with no version suffix, so no configuration lookup happens when the
	 * instance is created.
	 */
	String TITULO = "Processador Notas Debito/Crédito - Carga";

	String NOME_ACTION = "Tesouraria/inicializarProcessadorNotasDebitoCreditoCarga.do";
}
