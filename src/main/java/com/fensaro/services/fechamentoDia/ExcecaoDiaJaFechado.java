/*
 * ExcecaoLocal subclass adding no state: one constructor forwards a message, the other a code,
 * complement and detail.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoDiaJaFechado extends ExcecaoLocal
{
	 public ExcecaoDiaJaFechado(String mensagem)
	 {
		super(mensagem);
	 }
	
	public ExcecaoDiaJaFechado (String codigo, String complemento, String detalhe)
	{
		super(codigo,complemento,detalhe);
	}	
	
	
}
