/*
 * Defines a compressor exception type whose constructors all pass their arguments straight to
 * ExcecaoLocal.
 */
package com.fensaro.services.compressor.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDeCompactacao extends ExcecaoLocal {

	
	/**
	 * No no-argument constructor exists here, unlike the other two exceptions, so every instance
	 * needs an explicit code.
	 */
	public ExcecaoDeCompactacao(String codExcecao) {
		super(codExcecao);
	}
	public ExcecaoDeCompactacao(String codigo,String complemento,String detalhe) {
		super(codigo,complemento,detalhe);
	}

	public ExcecaoDeCompactacao(String codigo,String complemento,String detalhe,Throwable e) {
		super(codigo,complemento,detalhe,e);
	}
	public ExcecaoDeCompactacao(String codigo, Throwable e) {
		super(codigo, e);
	}

}
