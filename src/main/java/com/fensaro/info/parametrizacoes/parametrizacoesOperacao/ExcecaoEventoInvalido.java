package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public class ExcecaoEventoInvalido extends com.fensaro.services.exceptions.ExcecaoLocal 
{

	/**
	 * The default message code for an invalid event.
	 */
	private static final String MSG = "PAPO12";
	/** 
	 * Construtor - Definindo o código da msg para PAPO12 
	 */
	public ExcecaoEventoInvalido() {
		super(MSG);
	}

	/**
	 * Construtor de excecao - Definindo o código
	 * @param codigo String
	 */
	public ExcecaoEventoInvalido(String codigo) {
		// Lets the caller supply a different message code.
		super(codigo);
	}
}
