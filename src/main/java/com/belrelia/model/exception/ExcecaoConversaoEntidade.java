package com.belrelia.model.exception;

/**
 * An answer of a web service could not be turned into the model's bean.
 */
public class ExcecaoConversaoEntidade extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoConversaoEntidade(String mensagem) {
		super(mensagem);
	}

	public ExcecaoConversaoEntidade(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
