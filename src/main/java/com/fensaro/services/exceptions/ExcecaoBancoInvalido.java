/*
 * An ExcecaoLocal that uses code BA02 unless a code is given.
 */
package com.fensaro.services.exceptions;

public class ExcecaoBancoInvalido extends ExcecaoLocal {

  public ExcecaoBancoInvalido() {
    super("BA02");
  }
  public ExcecaoBancoInvalido(String codigo) {
    super(codigo);
  }
}
