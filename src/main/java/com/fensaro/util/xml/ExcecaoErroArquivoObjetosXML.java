/*
 * Wraps errors from the XML object file in the local exception type; each constructor passes an
 * error code, optional complement and detail texts and an optional cause straight to ExcecaoLocal.
 */
package com.fensaro.util.xml;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroArquivoObjetosXML extends ExcecaoLocal
{

	public ExcecaoErroArquivoObjetosXML(String codigo)
	{
		super(codigo);
	}
	public ExcecaoErroArquivoObjetosXML(String codigo, String complemento, String detalhe)
	{
		super(codigo, complemento, detalhe);
	}
	public ExcecaoErroArquivoObjetosXML(String codigo, String complemento, String detalhe, Throwable e)
	{
		super(codigo, complemento, detalhe, e);
	}
	public ExcecaoErroArquivoObjetosXML(String codigo, Throwable e)
	{
		super(codigo, e);
	}
}
