/*
 * Exception for bordero queries that passes a code string, and optionally a cause, straight to
 * ExcecaoLocal.
 */
package com.fensaro.info.bordero;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConsultaBordero extends ExcecaoLocal
	{
	
	public ExcecaoConsultaBordero(String codigo)
		{
		super(codigo);
		}
	public ExcecaoConsultaBordero(String codigo, Throwable e)
		{
		super(codigo,e);
		}
	}
