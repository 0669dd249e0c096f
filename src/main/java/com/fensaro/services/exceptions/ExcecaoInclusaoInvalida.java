package com.fensaro.services.exceptions;

/**
 * Exceção de inclusão inválida (código padrão EX08).
 */

public class ExcecaoInclusaoInvalida extends ExcecaoLocal {

  /**
   * EX08 is the code used when no other is given.
   */
  public ExcecaoInclusaoInvalida() {
    super("EX08");
  }

  public ExcecaoInclusaoInvalida(String codigo) {
    super(codigo);
  }

}
