/*
 * Exception for table-export failures built on ExcecaoLocal. Each constructor forwards its
 * arguments unchanged to the matching superclass constructor: code alone, code with complement and
 * detail, with or without a cause.
 */
package com.fensaro.components.sdi.exportacaoTabelas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoExportacaoTabelas extends ExcecaoLocal {

	public ExcecaoExportacaoTabelas(String codigo) {
		super(codigo);
	}

	public ExcecaoExportacaoTabelas(String codigo, String complemento, String detalhe) {
		super(codigo, complemento, detalhe);
	}

	public ExcecaoExportacaoTabelas(String codigo, String complemento, String detalhe, Throwable e) {
		super(codigo, complemento, detalhe, e);
	}

	public ExcecaoExportacaoTabelas(String codigo, Throwable e) {
		super(codigo, e);
	}
	
}
