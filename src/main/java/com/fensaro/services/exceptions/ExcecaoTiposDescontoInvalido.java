package com.fensaro.services.exceptions;

/**
 * Exceção de tipos de desconto inválidos (código padrão CT16).
 */

public class ExcecaoTiposDescontoInvalido extends ExcecaoLocal {

  public ExcecaoTiposDescontoInvalido() {
    // CT16 is the code used when no other is given.
    super("CT16");
  }

  public ExcecaoTiposDescontoInvalido(String codigo) {
    super(codigo);
  }

}
