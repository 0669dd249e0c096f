/*
 * ExcecaoLocal subclass adding nothing of its own: constructors forward either a plain message or
 * a code, complement and detail unchanged.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoFechamentoDiaEmAndamento extends ExcecaoLocal
{
	 public ExcecaoFechamentoDiaEmAndamento(String mensagem)
	 {
		super(mensagem);
	 }
	
	public ExcecaoFechamentoDiaEmAndamento (String codigo, String complemento, String detalhe)
	{
		super(codigo,complemento,detalhe);
	}	
	
	
}
