/*
 * Callback interface through which an Internet implementation notifies listeners of received
 * messages.
 */
package com.fensaro.services.comm.stringMessagesComm;

import com.fensaro.services.exceptions.ExcecaoLocal;

public interface InternetListener {
  public void notificaRecMsg(int ticket, String msgRespostaLocal, ExcecaoLocal excLocal);
}
