/*
 * An unchecked ErroP2k that carries only a text, so its detail stays empty.
 */
package com.fensaro.services.exceptions;

public class ErroArquivoConfiguracaoInvalido extends ErroP2k {

  public ErroArquivoConfiguracaoInvalido(String texto) {
    super(texto);
  }
}
