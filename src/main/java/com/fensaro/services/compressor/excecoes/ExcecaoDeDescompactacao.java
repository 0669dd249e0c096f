/*
 * Defines a compressor exception type that hands each constructor's code, complement, detail and
 * cause unchanged to ExcecaoLocal.
 */
package com.fensaro.services.compressor.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDeDescompactacao extends ExcecaoLocal {

	/**
	 * The no-argument form supplies the fixed code CGCO01, which differs from the COMPAC01 default
	 * of ExcecaoCompressao.
	 */
	public ExcecaoDeDescompactacao() {
		super("CGCO01");
	}

	public ExcecaoDeDescompactacao(String codExcecao) {
		super(codExcecao);
	}
	
	public ExcecaoDeDescompactacao(String codigo,String complemento,String detalhe) {
		super(codigo,complemento,detalhe);
	}

	public ExcecaoDeDescompactacao(String codigo,String complemento,String detalhe,Throwable e) {
		super(codigo,complemento,detalhe,e);
	}
	public ExcecaoDeDescompactacao(String codigo, Throwable e) {
		super(codigo, e);
	}

}
