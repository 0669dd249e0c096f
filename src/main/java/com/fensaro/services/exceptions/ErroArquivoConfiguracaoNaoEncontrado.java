/*
 * An unchecked ErroP2k built from a text alone, which leaves the detail empty.
 */
package com.fensaro.services.exceptions;

public class ErroArquivoConfiguracaoNaoEncontrado extends ErroP2k {

  public ErroArquivoConfiguracaoNaoEncontrado(String texto) {
    super(texto);
  }
}
