package com.fensaro.services.exceptions;

/**
 * Exceção de nível mercadológico inválido (código padrão NM11).
 */

public class ExcecaoNivelMercadologicoInvalida extends ExcecaoLocal {

  /**
   * NM11 is the code used when no other is given.
   */
  public ExcecaoNivelMercadologicoInvalida() {
    super("NM11");
  }

  public ExcecaoNivelMercadologicoInvalida(String codigo) {
    super(codigo);
  }

}
