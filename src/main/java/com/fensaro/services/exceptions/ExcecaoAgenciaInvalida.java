/*
 * An ExcecaoStringInvalido that uses code TRPA09 unless a message is passed.
 */
package com.fensaro.services.exceptions;

public class ExcecaoAgenciaInvalida extends ExcecaoStringInvalido {

  public ExcecaoAgenciaInvalida() {
    super("TRPA09");
  }
  public ExcecaoAgenciaInvalida(String mensagem) {
    super(mensagem);
  }
}
