package com.fensaro.services.comm.sockets;

/**
 * Interface implementada pelas classes que interpretam as mensagens recebidas
 * pelo servidor socket e devolvem a resposta.
 */
public interface InterpretadorMensagens {
  /**
   * Returns the reply text; a null reply is skipped by the TCP line loop but fails in the UDP
   * paths.
   */
  public String interpretaMensagem(String msg);
}
