/*
 * ExcecaoLocal subclass with no fields; both constructors hand their message or code, complement
 * and detail to the superclass.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.services.exceptions.ExcecaoLocal;


public class ExcecaoDiaNaoAberto extends ExcecaoLocal
{
	 public ExcecaoDiaNaoAberto(String mensagem)
	 {
		super(mensagem);
	 }
	
	public ExcecaoDiaNaoAberto (String codigo, String complemento, String detalhe)
	{
		super(codigo,complemento,detalhe);
	}	
	
	
}
