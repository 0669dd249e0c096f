/*
 * Carries a stock query through the SAP query event chain, fixing its event code and holding the
 * stock message that processes such as the local stock query read back through getMsg.
 */
package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.services.consultasOnlineSAP.EventConsultaSAP;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class EventConsultaEstoque extends EventConsultaSAP {
	
	public static final String COD_EV_CONSULTA_ESTOQUE = "EV_CONSULTA_ESTOQUE";

	public EventConsultaEstoque(
			String idProcesso) throws InvalidIdProcessException {
		// The event code passed up is always COD_EV_CONSULTA_ESTOQUE.
		super(COD_EV_CONSULTA_ESTOQUE);
		
	}

	public EventConsultaEstoque(
			String idProcesso,ProcessStatusChangeListener statusChangeListener) throws InvalidIdProcessException {
		super(COD_EV_CONSULTA_ESTOQUE, statusChangeListener);
		
	}

	/**
	 * Null until setMsg is called; ProcessoConsultaEstoqueLocal reads its store, product code and
	 * requested quantity from it.
	 */
	private MensagemEstoque msg;

	/**
	 * @return Returns the msg.
	 */
	public MensagemEstoque getMsg() {
		return msg;
	}
	/**
	 * @param newMsg The msg to set.
	 */
	public void setMsg(MensagemEstoque newMsg) {
		msg = newMsg;
	}
}
