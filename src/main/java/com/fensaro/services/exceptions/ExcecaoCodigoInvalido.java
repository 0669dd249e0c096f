/*
 * An ExcecaoLocal with default code TG08, or a caller-given code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCodigoInvalido extends ExcecaoLocal {
    public ExcecaoCodigoInvalido() {
		super("TG08");
	}
	public ExcecaoCodigoInvalido(String codigo) {
		super(codigo);
	}
}
