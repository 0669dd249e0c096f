/*
 * Carries one closing request: the store code, effective date, concentrator and session set in the
 * constructor are read back unchanged by each closing listener, since no setters exist.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

class EventoProcessoFechamento extends ProcessEvent{
	private String codLoja;
	private Data  dataVigencia;
    /**
     * Shared with RespostaEventoProcessoFechamento so events and their responses carry the same
     * process id.
     */
    final static String COD_EV_FECHAMENTO = "EV_FECHAMENTO";
	private ConcentradorCadastrosP2K concCad;
	private SessaoComponente sessaoComp;
	
	
	public EventoProcessoFechamento(String pCodLoja, Data pDataVigencia,ConcentradorCadastrosP2K pConcCad,SessaoComponente pSessaoComp)
		throws InvalidIdProcessException{
		// The superclass may reject the id with InvalidIdProcessException, which this constructor
		// passes on.
		super(COD_EV_FECHAMENTO);
		codLoja=pCodLoja;
		dataVigencia=pDataVigencia;
		concCad = pConcCad;
		sessaoComp = pSessaoComp;
	}
	
	public String getCodLoja(){
		return codLoja;
	}
	public ConcentradorCadastrosP2K getConcCad(){
		return concCad;
	}

	public Data getDataVigencia(){
		return dataVigencia;
	}
	

	public SessaoComponente getSessaoComp(){
		return sessaoComp;
	}

	
}
