package com.fensaro.services.exceptions;


/**
 * An ExcecaoLocal that uses code EV001 unless the caller supplies a different code.
 */
public class ExcecaoEventoInexistente extends ExcecaoLocal {

	public ExcecaoEventoInexistente() {
                super("EV001");
	}

	public ExcecaoEventoInexistente (String codigo) {
          super(codigo);
	}
}
