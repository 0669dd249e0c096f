package com.fensaro.services.exceptions;

/**
 * Exceção de objeto já alterado em dia posterior (código padrão EV001).
 */

public class ExcecaoObjetoJaAlteradoDiaPosterior extends ExcecaoLocal {

  /**
   * EV001 is the code used when no other is given.
   */
  public ExcecaoObjetoJaAlteradoDiaPosterior() {
    super("EV001");
  }

  public ExcecaoObjetoJaAlteradoDiaPosterior(String codigo) {
    super(codigo);
  }

}
