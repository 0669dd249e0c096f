/*
 * An ExcecaoLocal whose code is an empty string by default, or the one the caller passes.
 */
package com.fensaro.services.exceptions;


public class ExcecaoChaveInvalida extends ExcecaoLocal {

	public ExcecaoChaveInvalida () {
		super("");
	}
	
	public ExcecaoChaveInvalida(String codigo) {
		super(codigo);
	}
}
