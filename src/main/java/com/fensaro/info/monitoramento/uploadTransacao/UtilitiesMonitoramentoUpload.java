/*
 * Supplies fixed values for upload transaction monitoring: a process name, a company code, two
 * alert messages and one shared, lazily created instance.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;

public class UtilitiesMonitoramentoUpload extends UtilitiesMonitoramentoGeral {
    private static UtilitiesMonitoramentoUpload myInstance;
    public static final String NOME_PROC_TRANS = "PROC_TRANSACAO";

    public static String getCodEmpresa() {
        return "00001";  // TO-DO: PARAMETRIZAR ISSO DEPOIS!
    }
    
    public static String getMsgQtdTransacoesFila() {
        return "Grande volume de transações na fila de mensagens";
    }
    
    public static String getMsgStatusSP() {
        return "Servidor SP off-line";
    }
    
    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance; once set, the same object is returned on every later call.
     */
    public static synchronized UtilitiesMonitoramentoUpload getMyInstance() {
        if (myInstance == null)
            myInstance = new UtilitiesMonitoramentoUpload();
        return myInstance;
    }
}
