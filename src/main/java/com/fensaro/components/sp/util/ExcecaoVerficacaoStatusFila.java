package com.fensaro.components.sp.util;

/**
 * <p>Title: ExcecaoVerficacaoStatusFila</p>
 * <p>Description: Exceção para indicar que a resposta da verificao da Fila não
 * foi a esperada.</p>
 *
 */

public class ExcecaoVerficacaoStatusFila extends Exception {
  public ExcecaoVerficacaoStatusFila() {
    super();
  }
  /**
   * The message should describe what the queue status check returned.
   */
  public ExcecaoVerficacaoStatusFila(String string) {
    super(string);
  }
}
