package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public class ExcecaoFluxoOperacoesInvalido extends com.fensaro.services.exceptions.ExcecaoLocal {

	/**
	 * The default message code for an invalid operation flow.
	 */
	private static final String MSG = "PAPO13";
	
	/**
	 * Construtor - define o código da msg para PAPO13
	 */
	public ExcecaoFluxoOperacoesInvalido() {
		super(MSG);
	}

	/**
	 * Construtor da excecao - define o código
	 * @param codigo String
	 */
	public ExcecaoFluxoOperacoesInvalido(String codigo) {
		// Lets the caller supply a different message code.
		super(codigo);
	}
}
