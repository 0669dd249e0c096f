/*
 * Implements the process status listener with both callbacks empty, so exception and status-change
 * events, final or not, are received and ignored.
 */
package com.fensaro.services.fechamentoDiaRelacional;

public class NotificadorFechamentoR implements com.fensaro.utilities.processListener.ProcessStatusChangeListener{
/**
 *
 * @param event com.fensaro.utilities.processListener.ProcessEvent
 */
public void notifyProcessException(com.fensaro.utilities.processListener.ProcessEvent event, Exception exception, boolean fimProcesso) {
}
/**
 *
 * @param event com.fensaro.utilities.processListener.ProcessEvent
 */
public void notifyStatusChange(com.fensaro.utilities.processListener.ProcessEvent event, boolean fimProcesso) {
}
}
