/*
 * Thin facade over the TabelaNotificacao singleton: each method fetches getMyInstance() on every
 * call and forwards the key or key-value pair, so all Notificador objects share one table.
 */
package com.fensaro.services.comm.notificadores;

public class Notificador {
  public static final String SEPARADOR = "|";

  public String getValueTabelaNotificacao(String key) {
    // The cast throws ClassCastException if the stored value is not a String.
    return (String)TabelaNotificacao.getMyInstance().getValueTabelaNotificacao(key);
  }

  public void removeEntradaTabelaNotificacao(String key) {
    TabelaNotificacao.getMyInstance().removeEntradaTabelaNotificacao(key);
  }

  public String toString() {
    return TabelaNotificacao.getMyInstance().toString();
  }

  public void addKeyTabelaNotificacao(String key, String value) {
    TabelaNotificacao.getMyInstance().addKeyTabelaNotificacao(key,value);
  }

  public boolean contemEntradaTabelaNotificacao(String key) {
    return TabelaNotificacao.getMyInstance().contemEntradaTabelaNotificacao(key);
  }
}
