/*
 * Wraps one LogMonitoramento as a Mensagem. Because null is rejected, the wrapped log is never
 * null once the object is built.
 */
package com.fensaro.components.monitoramento.mensagens;

import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;


public class MensagemLogMonitoramento implements Mensagem {

    private LogMonitoramento logMon;
    
    private static final long serialVersionUID = -2533093372527034965L;
    
    
    /**
     * The constructor goes through setLogMon, so a null argument makes construction throw
     * ExcecaoDadoInvalido.
     */
    public MensagemLogMonitoramento(LogMonitoramento pLogMon) throws ExcecaoDadoInvalido {
        setLogMon(pLogMon);
    }
    public LogMonitoramento getLogMon() {
        return logMon;
    }    
    public void setLogMon(LogMonitoramento valor) throws ExcecaoDadoInvalido{
        if(valor!=null) {
            logMon = valor;
        } else {
            throw new ExcecaoDadoInvalido("Log nulo, valor invalido");
        }
    }
    
    /**
     * Delegates to the wrapped log. The null check in setLogMon guarantees that logMon is set
     * here.
     */
    public String toString() {
        return logMon.toString();
    }
}
