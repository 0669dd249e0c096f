/*
 * Listener that checks the day-closing preconditions for the event's store, date and session
 * through ChecaPreCondicoesFDR, then answers FEC46.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.fechamentoDiaRelacional.ChecaPreCondicoesFDR;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerChecaPreCondicoesFDR implements ProcessListener {
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	                                throws Exception {
											
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event; 										
		String codLoja = epf.getCodLoja();
		Data dataVigencia = epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp(); 

		
		ChecaPreCondicoesFDR checPreFD = new ChecaPreCondicoesFDR(); 
		// Nothing is caught here, so an exception from processa leaves notifyProcessExecution and
		// FEC46 is never returned for that run.
		checPreFD.processa(dataVigencia, codLoja, sessaoComp); 
		
		return new RespostaEventoProcessoFechamentoR("FEC46"); 
	}
}
