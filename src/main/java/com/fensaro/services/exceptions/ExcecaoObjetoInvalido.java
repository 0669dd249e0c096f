package com.fensaro.services.exceptions;

/**
 * Exceção de objeto inválido (código padrão EX13).
 */

public class ExcecaoObjetoInvalido extends ExcecaoLocal {

  /**
   * EX13 is the code used when no other is given.
   */
  public ExcecaoObjetoInvalido() {
    super("EX13");
  }

  public ExcecaoObjetoInvalido(String codigo) {
    super(codigo);
  }

}
