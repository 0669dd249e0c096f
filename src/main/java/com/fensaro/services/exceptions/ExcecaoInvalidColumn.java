package com.fensaro.services.exceptions;

/**
 * Exceção de coluna inválida (código padrão EX09).
 */

public class ExcecaoInvalidColumn extends ExcecaoLocal {

  /**
   * Shares EX09 with ExcecaoInvalidLine, so equals cannot tell the two apart.
   */
  public ExcecaoInvalidColumn() {
    super("EX09");
  }

  public ExcecaoInvalidColumn(String codigo) {
    super(codigo);
  }

}
