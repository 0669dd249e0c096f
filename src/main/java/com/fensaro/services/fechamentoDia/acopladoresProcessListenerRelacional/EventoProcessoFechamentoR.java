/*
 * Carries the store code, effective date and session of one relational day-closing run through the
 * process-listener chain. It is identified by the event code that the responses also use.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

class EventoProcessoFechamentoR extends ProcessEvent {
	private String codLoja; 
	private Data dataVigencia; 
	private SessaoComponente sessaoComp; 
	
	/**
	 * Shared with RespostaEventoProcessoFechamentoR, so the event and every listener response
	 * carry the same process id.
	 */
	static final String COD_EV_FECHAMENTO_RELACIONAL = "EV_FECHAMENTO_RELACIONAL"; 
	
	public EventoProcessoFechamentoR(String pCodLoja, Data pDataVigencia, 
			         ConcentradorCadastrosP2K pConcCad, SessaoComponente pSessaoComp)
			         throws InvalidIdProcessException {
		// The superclass constructor declares InvalidIdProcessException, which the caller in
		// DisparadorProcessoFechamentoR catches as a generic failure.
		super(COD_EV_FECHAMENTO_RELACIONAL);
		codLoja = pCodLoja; 
		dataVigencia = pDataVigencia;
		sessaoComp = pSessaoComp; 
	}
	
	public String getCodLoja() {
		return codLoja;
	}
	
	public Data getDataVigencia() {
		return dataVigencia;
	}
	
    public SessaoComponente getSessaoComp() {
        return sessaoComp;
    }
}
