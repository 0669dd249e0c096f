/*
 * Carries a MensagemReembolso refund query to ProcessoRoteadorConsultaReembolso, which reads the
 * message and ships the event itself to the remote service. serialVersionUID fixes the serialized
 * form.
 */
package com.fensaro.services.consultasOnline.reembolso;

import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

public class EventConsultaReembolso extends ProcessEvent implements Serializable {

    private MensagemReembolso msg;

    public final static String COD_EV_CONSULTA_REEMBOLSO = "EV_CONSULTA_REEMBOLSO";
    private static final long serialVersionUID = -7487213398440088279L;

    /**
     * Registers the event under COD_EV_CONSULTA_REEMBOLSO. The no-argument constructor below calls
     * the superclass no-argument constructor instead.
     */
    public EventConsultaReembolso(String idProcesso) throws InvalidIdProcessException {
        super(COD_EV_CONSULTA_REEMBOLSO);
    }

    public MensagemReembolso getMsg() {
        return msg;
    }

    public void setMsg(MensagemReembolso newMsg) {
        msg = newMsg;
    }

	public EventConsultaReembolso() {		
		super();
	}

}
