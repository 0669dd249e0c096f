/*
 * Defines a compressor exception type whose constructors forward their code, complement, detail
 * and cause unchanged to ExcecaoLocal.
 */
package com.fensaro.services.compressor.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCompressao extends ExcecaoLocal {

	/**
	 * With no arguments, the fixed code COMPAC01 is used.
	 */
	public ExcecaoCompressao() {
		super("COMPAC01");
	}

	public ExcecaoCompressao(String codExcecao) {
		super(codExcecao);
	}
	public ExcecaoCompressao(String codigo,String complemento,String detalhe) {
		super(codigo,complemento,detalhe);
	}

	public ExcecaoCompressao(String codigo,String complemento,String detalhe,Throwable e) {
		super(codigo,complemento,detalhe,e);
	}
	public ExcecaoCompressao(String codigo, Throwable e) {
		super(codigo, e);
	}

}
