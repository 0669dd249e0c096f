/*
 * Wraps an ExcecaoLocal as an ExcecaoNaoLocal subtype, passing the cause and codes straight to the
 * parent constructors.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class ExcecaoServlet extends ExcecaoNaoLocal
{
	public ExcecaoServlet(ExcecaoLocal e, String codigo)
	{
		super(e, codigo);
	}
	
	/**
	 * The longer form also carries codigoAIX, codigoErro and a descricao, all forwarded unchanged.
	 */
	public ExcecaoServlet(ExcecaoLocal e, String codigoAIX, String codigoErro, String descricao)
	{
		super(e, codigoAIX, codigoErro, descricao);
	}
}
