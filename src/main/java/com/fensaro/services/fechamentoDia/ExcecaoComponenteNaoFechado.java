/*
 * Exception in the ExcecaoLocal family whose constructors pass a message, or code, complement and
 * detail, straight through.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoComponenteNaoFechado extends ExcecaoLocal
{
	 public ExcecaoComponenteNaoFechado(String mensagem)
	 {
		super(mensagem);
	 }
	
	public ExcecaoComponenteNaoFechado (String codigo, String complemento, String detalhe)
	{
		super(codigo,complemento,detalhe);
	}	
	
	
}
