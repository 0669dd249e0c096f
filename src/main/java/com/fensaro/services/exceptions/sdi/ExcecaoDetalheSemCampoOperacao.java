/*
 * Exception type over ExcecaoLocal. It is built either with no argument or with a caller-supplied
 * code passed straight through.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;



public class ExcecaoDetalheSemCampoOperacao extends ExcecaoLocal
{

	public ExcecaoDetalheSemCampoOperacao()
	{
		super("");
	}


	public ExcecaoDetalheSemCampoOperacao(String codExcecao) {
		super(codExcecao);
	}
	
}
