package com.fensaro.services.exceptions;

/**
 * Exceção de objeto inexistente (código padrão EX05).
 */

public class ExcecaoObjetoInexistente extends ExcecaoLocal {

  /**
   * EX05 is the code used when no other is given.
   */
  public ExcecaoObjetoInexistente() {
    super("EX05");
  }

  public ExcecaoObjetoInexistente(String codigo) {
    super(codigo);
  }

  /**
   * @param codigo
   * @param complemento
   * @param detalhe
   */
  public ExcecaoObjetoInexistente(String codigo,
          String complemento,
          String detalhe) {
    super(codigo, complemento, detalhe);
  }

  /**
   * Método construtor.
   *
   * @param codigo String
   * @param e Throwable
   */
  public ExcecaoObjetoInexistente(String codigo, Throwable e) {
    // The Throwable is kept as the original and printed after this exception's trace.
    super(codigo, e);
  }


  /**
   * Método construtor.
   *
   * @param codigo String
   * @param complemento String
   * @param detalhe String
   * @param e Throwable
   */
  public ExcecaoObjetoInexistente(String codigo,
                                  String complemento,
                                  String detalhe,
                                  Throwable e) {
    super(codigo,
          complemento,
          detalhe, e);
  }
}
