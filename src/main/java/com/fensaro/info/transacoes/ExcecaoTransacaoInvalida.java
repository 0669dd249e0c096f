/*
 * Exception for an invalid transaction; the no-argument constructor fixes the code to TR04.
 */
package com.fensaro.info.transacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTransacaoInvalida extends ExcecaoLocal
{

	public ExcecaoTransacaoInvalida()
	{
		super( "TR04" );
	}//fim construtor

	public ExcecaoTransacaoInvalida( String codigo )
	{
		super( codigo );
	}//fim construtor	

}//fim classe
