package com.fensaro.services.exceptions;

/**
 * Exceção de objeto já existente (código padrão EX06).
 */

public class ExcecaoObjetoJaExistente extends ExcecaoLocal {

  /**
   * EX06 is the code used when no other is given.
   */
  public ExcecaoObjetoJaExistente() {
    super("EX06");
  }

  public ExcecaoObjetoJaExistente(String codigo) {
    super(codigo);
  }

}
