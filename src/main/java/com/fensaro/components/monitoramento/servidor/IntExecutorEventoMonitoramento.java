/*
 * Contract for a monitoring event handler: it processes one event object and reports its
 * identifying label.
 */
package com.fensaro.components.monitoramento.servidor;

public interface IntExecutorEventoMonitoramento {

    public void executaEventoMonitoramento(Object obj) throws Throwable;
    
    public String getIdfProcessoMonitoramento();
}
