/*
 * Abstract base for monitoring event executors. Subclasses supply the event handling and a process
 * identifier, and logaChegada is a shared arrival hook.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.util.CSIDebug;

public abstract class ExecutorEventoMonitoramento implements IntExecutorEventoMonitoramento {

    public abstract void executaEventoMonitoramento(Object obj) throws Throwable;
    
    /**
     * Prints a fixed debug line. For a LogMonitoramento it also reads the log's type, system,
     * message, date-time, machine, status and origin flag, plus this executor's identifier, into
     * local variables. For any other object it reads only the identifier.
     */
    public void logaChegada(Object obj) {
        CSIDebug.println("TransmissorMsgPOP::executaEventoMonitoramento()::RECEBEU EVENTO");
        if(obj instanceof LogMonitoramento) {

            LogMonitoramento logMon = (LogMonitoramento) obj;
            
            String tipoOcorrencia = logMon.getCodTipoOcorrencia();
            String nomeClasseSistema = obj.getClass().getName();            
            String nomeSistema = logMon.getNomeSistema();
            String mensagemOcorr = logMon.getMensagemOcorr();
            // Calls getDataHoraOcorrencia() and then dataToString() on the result, so it relies on
            // the occurrence date being set.
            String dataHoraOcor = logMon.getDataHoraOcorrencia().dataToString();
            String idfMaqOcorr = logMon.getIdfMaquinaOcorr();
            String status = logMon.getStatus();
            boolean origemLoja = logMon.isOrigemLoja();
            
            String idfProcessMon = this.getIdfProcessoMonitoramento();
        } else {
            String idfProcessMon = this.getIdfProcessoMonitoramento();
        }
    }
    
    /**
     * Label used to identify this executor's process.
     */
    public abstract String getIdfProcessoMonitoramento();
}
