/*
 * Carries a serial-number message through the SAP query chain as the event handed to each process
 * listener. Both constructors pass the fixed code EV_CONSULTA_ESN to the superclass. The message
 * is then attached with setMsg and read back by the listeners.
 */
package com.fensaro.services.consultasOnline.esn;

import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.services.consultasOnlineSAP.EventConsultaSAP;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class EventConsultaESN extends EventConsultaSAP
{

	/**
	 * Set by the caller before dispatch; the listeners read store, product and serial from it.
	 */
	private MensagemSerialNumber msg;
	public static final String COD_EV_CONSULTA_ESN = "EV_CONSULTA_ESN";
	public EventConsultaESN(String idProcesso) throws InvalidIdProcessException
	{
		super(COD_EV_CONSULTA_ESN);
	}

	public EventConsultaESN(String idProcesso,ProcessStatusChangeListener listener) throws InvalidIdProcessException
	{
		super(COD_EV_CONSULTA_ESN,listener);
	}

	public MensagemSerialNumber getMsg()
	{
		return msg;
	}
	public void setMsg(MensagemSerialNumber newMsg)
	{
		this.msg = newMsg;
	}
	
	
}
