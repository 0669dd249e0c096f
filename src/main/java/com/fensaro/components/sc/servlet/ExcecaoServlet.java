/*
 * Servlet-layer exception with no state of its own: both constructors pass the local exception,
 * message and, when given, table name and key straight to ExcecaoNaoLocal.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class ExcecaoServlet extends ExcecaoNaoLocal{

	public ExcecaoServlet(ExcecaoLocal excecaoLocal, String msgErro){
		super(excecaoLocal, msgErro);
	}

	public ExcecaoServlet(ExcecaoLocal excecaoLocal, String msgErro, String nomeTabela, String chave){
		super(excecaoLocal, msgErro, nomeTabela, chave);
	}
}
