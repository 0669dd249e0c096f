/*
 * Local exception whose default message code is "PAPO02"; the other constructor takes any code.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Excecao de tipo invalido.
 */

public class ExcecaoTipoInvalido extends com.fensaro.services.exceptions.ExcecaoLocal {

	public ExcecaoTipoInvalido() 
	{
		super("PAPO02");	
	}

	public ExcecaoTipoInvalido(String codigo) {
		super(codigo);
	}
}
