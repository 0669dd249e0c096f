/*
 * Implements the process status listener with empty bodies, so every status change and exception
 * reported to it is ignored.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;

public class NotificadorFechamento implements ProcessStatusChangeListener {

  public void notifyStatusChange(ProcessEvent evt, boolean fimProcesso)
  {}

  public void notifyProcessException(ProcessEvent evt, Exception exception, boolean fimProcesso){}
}
