/*
 * Listener that finishes the relational day-closing for the event's store, date and session
 * through FinalizaFechamentoDiaR, then answers FEC50.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.fechamentoDiaRelacional.FinalizaFechamentoDiaR;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerFinalizaFechamentoDiaR implements ProcessListener {
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	                                throws Exception {
											
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event; 										
		String codLoja = epf.getCodLoja();
		Data dataVigencia = epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp(); 
		
		FinalizaFechamentoDiaR FimFechamentoDia = new FinalizaFechamentoDiaR(); 
		// Arguments go in the order date, store, session; any exception propagates unchanged to
		// the dispatcher.
		FimFechamentoDia.processa(dataVigencia, codLoja, sessaoComp); 
		
		// This is the same FEC50 message that ListenerAtualizaStatusDevMercadoria returns, so a
		// status listener cannot tell the two steps apart by message alone.
		return new RespostaEventoProcessoFechamentoR("FEC50"); 
	}
}
