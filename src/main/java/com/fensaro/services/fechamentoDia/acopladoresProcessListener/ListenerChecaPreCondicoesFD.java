/*
 * Closing step that delegates to ChecaPreCondicoesFD: it unpacks the closing event, builds the
 * worker on the event's concentrator, runs its processa and returns a response with a fixed
 * message code.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.fechamentoDia.ChecaPreCondicoesFD;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerChecaPreCondicoesFD implements ProcessListener {

	public ResponseProcessExecution 	notifyProcessExecution(ProcessEvent event) throws Exception	{
		// Any other event type makes this cast throw ClassCastException.
		EventoProcessoFechamento epf = (EventoProcessoFechamento) event;
	
		String codLoja 				= epf.getCodLoja();
		Data   dataVigencia 		= epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp();
		ConcentradorCadastrosP2K concCad = epf.getConcCad();
				
		ChecaPreCondicoesFD checPreFD = new ChecaPreCondicoesFD(concCad);
		
		// Date comes before store code here; an exception from this call propagates to the
		// controller and no response is returned.
		checPreFD.processa(dataVigencia, codLoja, sessaoComp);
		
		return new RespostaEventoProcessoFechamento("FEC46");
	}

}
