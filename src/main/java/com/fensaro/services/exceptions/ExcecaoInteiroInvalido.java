package com.fensaro.services.exceptions;

/**
 * Exceção de inteiro inválido (código padrão EX04).
 */

public class ExcecaoInteiroInvalido extends ExcecaoLocal {

  /**
   * EX04 is the code used when no other is given.
   */
  public ExcecaoInteiroInvalido() {
    super("EX04");
  }

  public ExcecaoInteiroInvalido(String codigo) {
    super(codigo);
  }

}
