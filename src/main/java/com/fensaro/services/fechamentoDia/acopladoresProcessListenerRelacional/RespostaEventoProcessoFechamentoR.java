/*
 * Response that each listener in the relational closing returns, holding the status message code
 * that NotificaStatusFechamentoR publishes. It reuses the event's process id.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

class RespostaEventoProcessoFechamentoR extends ResponseProcessExecution {
	/**
	 * Starts as an empty string, so the no-argument constructor yields an empty message rather
	 * than null.
	 */
	private String mensagem = ""; 
	
	public RespostaEventoProcessoFechamentoR() throws InvalidIdProcessException {
		super(EventoProcessoFechamentoR.COD_EV_FECHAMENTO_RELACIONAL); 
	}
	
	public RespostaEventoProcessoFechamentoR(String msg) throws InvalidIdProcessException {
		super(EventoProcessoFechamentoR.COD_EV_FECHAMENTO_RELACIONAL); 
		mensagem = msg; 
	}
	
	public String getMensagem() {
		return mensagem;
	}
	
    public void setMensagem(String newMensagem) {
        mensagem = newMensagem;
    }

}
