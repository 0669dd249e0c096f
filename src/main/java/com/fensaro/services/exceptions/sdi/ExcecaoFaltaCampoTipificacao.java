/*
 * Exception type over ExcecaoLocal. It is built either with no argument or with a caller-supplied
 * code passed straight through.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoFaltaCampoTipificacao extends ExcecaoLocal
{
	public ExcecaoFaltaCampoTipificacao()
	{
		super("");
	}


	public ExcecaoFaltaCampoTipificacao(String codExcecao) {
		super(codExcecao);
	}
	
}
