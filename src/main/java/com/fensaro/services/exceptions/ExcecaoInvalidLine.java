package com.fensaro.services.exceptions;

/**
 * Exceção de linha inválida (código padrão EX09).
 */

public class ExcecaoInvalidLine extends ExcecaoLocal {

  /**
   * Shares EX09 with ExcecaoInvalidColumn, so equals cannot tell the two apart.
   */
  public ExcecaoInvalidLine() {
    super("EX09");
  }

  public ExcecaoInvalidLine(String codigo) {
    super(codigo);
  }

}
