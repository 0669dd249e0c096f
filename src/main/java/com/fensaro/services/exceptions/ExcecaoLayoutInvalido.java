package com.fensaro.services.exceptions;

/**
 * Exceção de layout inválido (código padrão LI01).
 */

public class ExcecaoLayoutInvalido extends ExcecaoLocal {

  /**
   * LI01 is the code used when no other is given.
   */
  public ExcecaoLayoutInvalido() {
    super("LI01");
  }

  public ExcecaoLayoutInvalido(String codigo) {
    super(codigo);
  }

}
