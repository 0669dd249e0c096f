package com.fensaro.services.exceptions;

/**
 * Exceção de máscara inválida.
 */

public class ExcecaoMascaraInvalida extends ExcecaoLocal {

  /**
   * Only an empty code is possible for this class.
   */
  public ExcecaoMascaraInvalida() {
    super("");
  }

}
