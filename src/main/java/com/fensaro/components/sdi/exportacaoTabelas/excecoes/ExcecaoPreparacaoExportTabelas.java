/*
 * Exception for failures while preparing a table export. Each of its four constructors forwards
 * the code, optionally with complement and detail, and optionally a cause, to the matching
 * ExcecaoLocal constructor.
 */
package com.fensaro.components.sdi.exportacaoTabelas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPreparacaoExportTabelas extends ExcecaoLocal
{
	public ExcecaoPreparacaoExportTabelas(String codigo)
	{
		super(codigo);	
	}

	public ExcecaoPreparacaoExportTabelas(String codigo, String complemento, String detalhe)
	{
		super(codigo, complemento, detalhe);
	}

	public ExcecaoPreparacaoExportTabelas(String codigo, String complemento, String detalhe, Throwable causa)
	{
		super(codigo, complemento, detalhe, causa);
	}

	public ExcecaoPreparacaoExportTabelas(String codigo, Throwable causa)
	{
		super(codigo, causa);
	}
}
