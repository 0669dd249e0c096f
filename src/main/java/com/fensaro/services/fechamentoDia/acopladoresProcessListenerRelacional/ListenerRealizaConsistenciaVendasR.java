/*
 * Listener that runs two sales consistency checks in sequence, RealizaConsistenciaVendasR and then
 * ConsistenciaColetadoRegistradoR, for the event's store, date and session, then answers FEC52.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.fechamentoDiaRelacional.ConsistenciaColetadoRegistradoR;
import com.fensaro.services.fechamentoDiaRelacional.RealizaConsistenciaVendasR;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerRealizaConsistenciaVendasR implements ProcessListener {
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	                                throws Exception {
											
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event; 										
		String codLoja = epf.getCodLoja();
		Data dataVigencia = epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp(); 
		
		
		RealizaConsistenciaVendasR reConVend = 
		   new RealizaConsistenciaVendasR(); 
		// If this check throws, the second check is skipped and the exception leaves the listener
		// unchanged.
		reConVend.processa(codLoja, dataVigencia, sessaoComp); 
		
		ConsistenciaColetadoRegistradoR consistColReg = 
			new ConsistenciaColetadoRegistradoR(); 
		// This call takes the date before the store code, the reverse of the call above, so keep
		// the argument order matched to each processa signature.
		consistColReg.processa(dataVigencia, codLoja, sessaoComp);
		
		return new RespostaEventoProcessoFechamentoR("FEC52"); 
	}
}
