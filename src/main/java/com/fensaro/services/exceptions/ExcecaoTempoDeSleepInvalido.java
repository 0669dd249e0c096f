package com.fensaro.services.exceptions;

/**
 * Exceção de tempo de sleep inválido.
 */

public class ExcecaoTempoDeSleepInvalido extends ExcecaoLocal {

  public ExcecaoTempoDeSleepInvalido() {
    // The default code is the empty string.
    super("");
  }

  public ExcecaoTempoDeSleepInvalido(String codigo) {
    super(codigo);
  }

}
