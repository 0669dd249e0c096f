/*
 * Signals an invalid query, passing ExcecaoLocal the code CON03 by default, or a given code with
 * an optional cause.
 */
package com.fensaro.services.consultas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConsultaInvalida extends ExcecaoLocal {

	public ExcecaoConsultaInvalida () {
		super("CON03");
	}

    public ExcecaoConsultaInvalida(String codigo) {
		super(codigo);
    }
    
   	public ExcecaoConsultaInvalida(String codigo, Throwable e) {
		super(codigo, e);
    }
    
}
