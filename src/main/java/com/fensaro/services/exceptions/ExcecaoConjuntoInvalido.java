/*
 * An ExcecaoLocal with default code TG23, or a caller-given code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoConjuntoInvalido extends ExcecaoLocal {

	public ExcecaoConjuntoInvalido() {
		super("TG23");
	}
	public ExcecaoConjuntoInvalido(String codigo) {
		super(codigo);
	}
}
