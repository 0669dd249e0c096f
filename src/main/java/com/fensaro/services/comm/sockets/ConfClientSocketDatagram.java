/*
 * Holds the UDP client settings that the CSIClientSocketDatagram constructor copies through these
 * getters; every setter stores its value unchecked.
 */
package com.fensaro.services.comm.sockets;

import com.fensaro.services.comm.stringMessagesComm.ConfStringMessagesComm;

public class ConfClientSocketDatagram extends ConfStringMessagesComm {
  private int portaOrigem;
  private int portaDestino;
  private String ipDestino;
  private int qtdTentativas;
  private int tamanhoMaxResposta;

  public ConfClientSocketDatagram() {
    super();
  }
  public String getIpDestino() {
    return ipDestino;
  }
  public int getPortaDestino() {
    return portaDestino;
  }
  public int getPortaOrigem() {
    return portaOrigem;
  }
  public int getQtdTentativas() {
    return qtdTentativas;
  }
  public int getTamanhoMaxResposta() {
    return tamanhoMaxResposta;
  }
  /**
   * A null or blank address is kept as given here; the client's setter later replaces it with
   * 127.0.0.1.
   */
  public void setIpDestino(String string) {
    ipDestino = string;
  }
  public void setPortaDestino(int i) {
    portaDestino = i;
  }
  public void setPortaOrigem(int i) {
    portaOrigem = i;
  }
  /**
   * Zero or negative values are stored unchanged; the client substitutes 3 when it reads them.
   */
  public void setQtdTentativas(int i) {
    qtdTentativas = i;
  }
  public void setTamanhoMaxResposta(int i) {
    tamanhoMaxResposta = i;
  }

}
