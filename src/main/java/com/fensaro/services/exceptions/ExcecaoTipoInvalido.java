package com.fensaro.services.exceptions;

/**
 * Exceção de tipo inválido (código padrão EX16).
 */

public class ExcecaoTipoInvalido extends ExcecaoLocal {

  public ExcecaoTipoInvalido() {
    // EX16 is the code used when no other is given.
    super("EX16");
  }

  public ExcecaoTipoInvalido(String codigo) {
    super(codigo);
  }

}
