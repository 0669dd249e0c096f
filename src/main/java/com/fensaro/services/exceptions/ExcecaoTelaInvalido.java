/*
 * Local exception that carries either an empty code or one supplied by the caller.
 */
package com.fensaro.services.exceptions;

/**
 * Exceção de tela inválida.
 */

public class ExcecaoTelaInvalido extends ExcecaoLocal {

  public ExcecaoTelaInvalido() {
    super("");
  }

  public ExcecaoTelaInvalido(String codigo) {
    super(codigo);
  }

}
