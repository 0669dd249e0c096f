package com.fensaro.services.exceptions;

/**
 * Exceção de mercadológico inválido (código padrão MR003).
 */

public class ExcecaoMercadologicoInvalido extends ExcecaoLocal {

  /**
   * MR003 is the code used when no other is given.
   */
  public ExcecaoMercadologicoInvalido() {
    super("MR003");
  }

  public ExcecaoMercadologicoInvalido(String codigo) {
    super(codigo);
  }

}
