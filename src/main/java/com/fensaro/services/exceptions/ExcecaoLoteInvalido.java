/*
 * Local exception whose code is either empty or supplied by the caller.
 */
package com.fensaro.services.exceptions;

/**
 * Exceção de lote inválido.
 */

public class ExcecaoLoteInvalido extends ExcecaoLocal {

  public ExcecaoLoteInvalido() {
    super("");
  }

  public ExcecaoLoteInvalido(String codigo) {
    super(codigo);
  }

}
