/*
 * Closing step that delegates to IncluiResumoConsistencia: it unpacks the closing event, builds
 * the worker on the event's concentrator, runs its processa and returns a response with a fixed
 * message code.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.fechamentoDia.IncluiResumoConsistencia;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerIncluiResumoConsistencia implements ProcessListener {

	public ResponseProcessExecution 	notifyProcessExecution(ProcessEvent event) throws Exception	{
		// Any other event type makes this cast throw ClassCastException.
		EventoProcessoFechamento epf = (EventoProcessoFechamento) event;
	
		String codLoja 				= epf.getCodLoja();
		Data   dataVigencia 		= epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp();
		ConcentradorCadastrosP2K concCad = epf.getConcCad();
				
		IncluiResumoConsistencia incResumoCon = new IncluiResumoConsistencia(concCad);
		
		incResumoCon.processa(codLoja, dataVigencia, sessaoComp);
		
		// This message is what NotificaStatusFechamento publishes when this is the last response
		// and the process has not ended.
		return new RespostaEventoProcessoFechamento("FEC51");
	}

}
