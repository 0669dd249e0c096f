/*
 * An ExcecaoLocal whose no-argument form delegates to the code constructor with EX03.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCSIBigDecimalInvalido extends ExcecaoLocal {

	public ExcecaoCSIBigDecimalInvalido() {
		this("EX03");
	}
	public ExcecaoCSIBigDecimalInvalido(String codigo) {
		super(codigo);
	}
}
