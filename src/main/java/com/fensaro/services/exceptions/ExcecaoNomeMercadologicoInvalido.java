package com.fensaro.services.exceptions;

/**
 * Exceção de nome mercadológico inválido (código padrão MR002).
 */

public class ExcecaoNomeMercadologicoInvalido extends ExcecaoStringInvalido {

  /**
   * Extends ExcecaoStringInvalido, so catch blocks for that type also catch this one.
   */
  public ExcecaoNomeMercadologicoInvalido() {
    super("MR002");
  }

  public ExcecaoNomeMercadologicoInvalido(String codigo) {
    super(codigo);
  }

}
