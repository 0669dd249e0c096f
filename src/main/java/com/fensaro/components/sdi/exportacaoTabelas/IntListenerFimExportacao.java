/*
 * Callback for the end of an export, given the processing time and the event.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

public interface IntListenerFimExportacao {

	public void trataEventoFimExportacao (long pTimeProcessamento, EventoFimExportacao pEvent);


}
