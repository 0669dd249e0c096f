/*
 * Event whose source is a ProtocoloTecladoPC, carrying an int array read from the keyboard and a
 * count of typed characters; both are fixed at construction and only read through the getters.
 */
package com.fensaro.devices.generic;

import java.util.EventObject;

/**
 * Evento com a sequencia lida do teclado
 */
public class EventoSequenciaTeclado extends EventObject {
  private int numCaracteresDigitados;
  private int[] seqLida;

  public int getNumCaracteresDigitados() {
    return numCaracteresDigitados;
  }

  public String getRepresentacaoString() {
    return new StringBuffer("").append(getSeqLida()).toString();
  }

  public String toString() {
    return new StringBuffer("EventoTeclado: [")
        .append(getSeqLida())
        .toString();

  }

  public EventoSequenciaTeclado(ProtocoloTecladoPC proto, int[] seqLida, int numCaracteresDigitados) {
    super(proto);
    // The array is kept by reference, not copied.
    this.seqLida = seqLida;
    this.numCaracteresDigitados = numCaracteresDigitados;
  }

  public int[] getSeqLida() {
    return seqLida;
  }
}
