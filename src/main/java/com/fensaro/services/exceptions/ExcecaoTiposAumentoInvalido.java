package com.fensaro.services.exceptions;

/**
 * Exceção de tipos de aumento inválidos (código padrão CT11).
 */

public class ExcecaoTiposAumentoInvalido extends ExcecaoLocal {

  public ExcecaoTiposAumentoInvalido() {
    // CT11 is the code used when no other is given.
    super("CT11");
  }

  public ExcecaoTiposAumentoInvalido(String codigo) {
    super(codigo);
  }

}
