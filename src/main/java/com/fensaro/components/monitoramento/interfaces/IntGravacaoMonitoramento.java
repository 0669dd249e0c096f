/*
 * Contract for a writer that persists one LogMonitoramento and may throw any Exception.
 */
package com.fensaro.components.monitoramento.interfaces;

import com.fensaro.info.monitoramento.LogMonitoramento;

public interface IntGravacaoMonitoramento {

    public void gravaLogMonitoramento(LogMonitoramento logMon) throws Exception;
}
