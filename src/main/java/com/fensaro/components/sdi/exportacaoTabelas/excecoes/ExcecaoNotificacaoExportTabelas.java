/*
 * Exception thrown when notifying about a table export fails. Its constructors pass the code,
 * complement, detail and cause straight to the matching ExcecaoLocal constructor, so codes from
 * other layers are kept.
 */
package com.fensaro.components.sdi.exportacaoTabelas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNotificacaoExportTabelas extends ExcecaoLocal {

	public ExcecaoNotificacaoExportTabelas(String codigo) {
		super(codigo);
	}

	public ExcecaoNotificacaoExportTabelas(String codigo, String complemento, String detalhe) {
		super(codigo, complemento, detalhe);
	}

	public ExcecaoNotificacaoExportTabelas(String codigo, String complemento, String detalhe, Throwable e) {
		super(codigo, complemento, detalhe, e);
	}

	public ExcecaoNotificacaoExportTabelas(String codigo, Throwable e) {
		super(codigo, e);
	}
	
	
}
