/*
 * Carries a MensagemCupomTroca as a process event, and ProcessoRoteadorConsultaCupomTroca reads it
 * back with getMsg. Every constructor registers the event under the fixed id
 * COD_EV_CONSULTA_CUPOMTROCA, and the message is attached afterwards with setMsg.
 */
package com.fensaro.services.consultasOnline.cupomTroca;

import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

public class EventConsultaCupomTroca extends ProcessEvent implements Serializable {

	/**
	 * Null until setMsg is called. The router dereferences it, so it must be set before the event
	 * is dispatched.
	 */
	private MensagemCupomTroca msg;
	public static final String COD_EV_CONSULTA_CUPOMTROCA = "EV_CONSULTA_CUPOMTROCA";
	/**
	 * Construtor do Evento Consulta cupom troca
	 */
	public EventConsultaCupomTroca() 
			throws InvalidIdProcessException {
		super(COD_EV_CONSULTA_CUPOMTROCA); 
	}

	/**
	 * Construtor do Evento Consulta cupom troca
	 * @param idProcesso
	 * @param statusChangeListener
	 */
		public EventConsultaCupomTroca(String idProcesso, ProcessStatusChangeListener statusChangeListener)
				throws InvalidIdProcessException {
			// The only constructor that passes a status-change listener to the base event.
			super(COD_EV_CONSULTA_CUPOMTROCA, statusChangeListener); 
		}

		public EventConsultaCupomTroca(String idProcesso)
				throws InvalidIdProcessException {
			super(COD_EV_CONSULTA_CUPOMTROCA); 
		}

	public MensagemCupomTroca getMsg() {
		return msg;
	}
	public void setMsg(MensagemCupomTroca newMsg) {
		msg = newMsg;
	}

}
