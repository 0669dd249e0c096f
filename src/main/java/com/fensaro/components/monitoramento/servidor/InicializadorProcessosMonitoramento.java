/*
 * Executor labelled as the process initializer. Its event handling does nothing, so it accepts any
 * object and returns at once.
 */
package com.fensaro.components.monitoramento.servidor;

class InicializadorProcessosMonitoramento extends ExecutorEventoMonitoramento {

    public InicializadorProcessosMonitoramento() {
        
    }
    public void executaEventoMonitoramento(Object obj) throws Throwable {
    }

    public String getIdfProcessoMonitoramento() {
        return "Inicializador de processos";
    }
}
