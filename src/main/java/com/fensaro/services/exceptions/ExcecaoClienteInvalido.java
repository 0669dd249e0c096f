/*
 * An ExcecaoLocal with default code CL06, or a caller-given code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoClienteInvalido extends ExcecaoLocal {
	public ExcecaoClienteInvalido() {
		super("CL06");
	}
	public ExcecaoClienteInvalido(String codigo) {
		super(codigo);
	}
}
