package com.fensaro.services.exceptions;

/**
 * An ExcecaoLocal with default code US04, or a caller-given code.
 */
public class ExcecaoErroConexao extends ExcecaoLocal {

	public ExcecaoErroConexao() {
		super("US04");
	}
    public ExcecaoErroConexao(String codigo) {
        super(codigo);
    }
}
