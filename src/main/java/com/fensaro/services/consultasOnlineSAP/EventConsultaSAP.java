package com.fensaro.services.consultasOnlineSAP;

import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

/**
 * Evento base das consultas ao SAP (estoque, ESN): leva ao processo o concentrador de cadastros
 * de quem trata a consulta, usado para montar o XML da solicitacao e ler os cadastros locais.
 * 
 * O concentrador e da maquina que trata o evento: nao viaja com o evento quando ele e enviado a
 * outro servidor, que coloca o seu proprio (setConcCadastros) ao receber a mensagem.
 */
public abstract class EventConsultaSAP extends ProcessEvent implements Serializable
{
	private transient ConcentradorCadastrosP2K concCadastros;

	public EventConsultaSAP(String idProcesso) throws InvalidIdProcessException
	{
		super(idProcesso);
	}

	public EventConsultaSAP(String idProcesso, ProcessStatusChangeListener statusChangeListener) throws InvalidIdProcessException
	{
		super(idProcesso, statusChangeListener);
	}

	public ConcentradorCadastrosP2K getConcCadastros()
	{
		return concCadastros;
	}

	public void setConcCadastros(ConcentradorCadastrosP2K newConcCadastros)
	{
		concCadastros = newConcCadastros;
	}
}
