/*
 * Closing step that delegates to ChecaTransacoesFz: it unpacks the closing event, builds the
 * worker on the event's concentrator, runs its processa and returns a response with a fixed
 * message code.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.fechamentoDia.ChecaTransacoesFz;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerChecaTransacoesFz implements ProcessListener {

	public ResponseProcessExecution 	notifyProcessExecution(ProcessEvent event) throws Exception	{
		// Any other event type makes this cast throw ClassCastException.
		EventoProcessoFechamento epf = (EventoProcessoFechamento) event;
	
		String codLoja 				= epf.getCodLoja();
		Data   dataVigencia 		= epf.getDataVigencia();
		SessaoComponente sessaoComp = epf.getSessaoComp();
		ConcentradorCadastrosP2K concCad = epf.getConcCad();
				
		ChecaTransacoesFz checTransFz = new ChecaTransacoesFz(concCad);
		
		// Store code comes before date here, unlike the Fx step; an exception from this call
		// propagates to the controller.
		checTransFz.processa(codLoja, dataVigencia, sessaoComp);
		
		return new RespostaEventoProcessoFechamento("FEC48");
	}
}
