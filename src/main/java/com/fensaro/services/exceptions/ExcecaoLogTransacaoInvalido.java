package com.fensaro.services.exceptions;

/**
 * Exceção de log de transação inválido.
 */

public class ExcecaoLogTransacaoInvalido extends ExcecaoLocal {

  public ExcecaoLogTransacaoInvalido() {
    // The default code is the empty string, so equals matches every other exception built with "".
    super("");
  }

  public ExcecaoLogTransacaoInvalido(String codigo) {
    super(codigo);
  }

}
