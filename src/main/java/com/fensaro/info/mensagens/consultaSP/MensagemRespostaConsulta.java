/*
 * Carries the answers to named queries as a map from query name to result value, plus the same two
 * host strings as the request. Adding an answer under a name that is already present replaces the
 * earlier value.
 */
package com.fensaro.info.mensagens.consultaSP;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.HashMap;
import java.util.Map;

public class MensagemRespostaConsulta implements Mensagem {
	private static final long serialVersionUID = -5455368539167939794L;

	private Map respostaConsultas = new HashMap();
	private String hostPDV;
	private String hostSP;

	public void adicionaRespostaConsulta(String nomeConsulta, Object valor)
	{
		// If setRespostaConsultas was given null, the map is rebuilt here so that a later add
		// still succeeds.
		if (respostaConsultas == null)
			respostaConsultas = new HashMap();
			
		respostaConsultas.put( nomeConsulta,valor);
	}

	public Map getRespostaConsultas() {
		return respostaConsultas;
	}

	public void setRespostaConsultas(Map consultas) {
		this.respostaConsultas = consultas;
	}

	public String getHostSP() {
		return hostSP;
	}

	public void setHostSP(String hostSP) {
		this.hostSP = hostSP;
	}

	/**
	 * @return Returns the hostPDV.
	 */
	public String getHostPDV() {
		return hostPDV;
	}
	/**
	 * @param hostPDV The hostPDV to set.
	 */
	public void setHostPDV(String hostPDV) {
		this.hostPDV = hostPDV;
	}
}
