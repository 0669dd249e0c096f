/*
 * Exception extending ExcecaoLocal; the no-argument form uses code "RE03", the other any given
 * code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * @hidden
 *
 */
public class ExcecaoCodigoInvalido extends ExcecaoLocal {

	  public ExcecaoCodigoInvalido() {
		  super("RE03");
	  }
	  public ExcecaoCodigoInvalido(String codigo) {
		  super(codigo);
      }

}
