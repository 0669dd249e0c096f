package com.fensaro.services.exceptions;

/**
 * An ExcecaoLocal with default code EX07, or a caller-given code.
 */
public class ExcecaoExclusaoInvalida extends ExcecaoLocal {
	public ExcecaoExclusaoInvalida() {
		super("EX07");
	}
	public ExcecaoExclusaoInvalida(String codigo) {
		super(codigo);
	}
}
