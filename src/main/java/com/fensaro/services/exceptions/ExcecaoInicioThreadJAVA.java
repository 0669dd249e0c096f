package com.fensaro.services.exceptions;

/**
 * Exceção no início de uma thread Java (código padrão COM26).
 */

public class ExcecaoInicioThreadJAVA extends ExcecaoLocal {

  /**
   * COM26 is the code used when no other is given.
   */
  public ExcecaoInicioThreadJAVA() {
    super("COM26");
  }

  public ExcecaoInicioThreadJAVA(String codigo) {
    super(codigo);
  }

}
