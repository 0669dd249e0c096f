package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

public class ExcecaoMicroOperacaoInvalida extends com.fensaro.services.exceptions.ExcecaoLocal {
	
	public ExcecaoMicroOperacaoInvalida() {
		// The fixed default code for an invalid micro operation.
		super("PAPO06");
	}

	/**
	 * Construtor da excecao - define o código
	 * @param codigo String
	 */	
	public ExcecaoMicroOperacaoInvalida(String codigo) {
		super(codigo);
	}
}
