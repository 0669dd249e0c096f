/*
 * Response returned by each closing listener, tied to the closing event's process id and carrying
 * one message string.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;


class RespostaEventoProcessoFechamento extends ResponseProcessExecution{
	
	/**
	 * Stays empty when the no-argument constructor is used; setMensagem can replace it after
	 * construction.
	 */
	private String mensagem="";

	public RespostaEventoProcessoFechamento()throws InvalidIdProcessException{
		super(EventoProcessoFechamento.COD_EV_FECHAMENTO);

	}
	
	public RespostaEventoProcessoFechamento(String msg)throws InvalidIdProcessException{
		super(EventoProcessoFechamento.COD_EV_FECHAMENTO);
		mensagem=msg;
	}

	
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String newMensagem) {
		mensagem = newMensagem;
	}

}
