/*
 * Carries a request that lists named queries along with two host strings, hostPDV and hostSP.
 * Callers add query names one at a time through adicionarConsulta, which keeps insertion order and
 * accepts duplicates.
 */
package com.fensaro.info.mensagens.consultaSP;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.ArrayList;
import java.util.List;

public class MensagemConsulta implements Mensagem {
	private static final long serialVersionUID = -3958990341823900841L;
	/**
	 * These are query names a caller may pass to adicionarConsulta, but nothing here checks that
	 * only these four are used.
	 */
	public static final String CONSULTA_VENCIMENTOS_OFF = "CONSULTA_VENCIMENTOS_OFF"; 
	public static final String CONSULTA_VENCIMENTOS_PULA_CICLO = "CONSULTA_VENCIMENTOS_PULA_CICLO"; 
	public static final String CONSULTA_BIN_CARTAO = "CONSULTA_BIN_CARTAO"; 
	public static final String CONSULTA_AUTORIZADORA_CARTAO = "CONSULTA_AUTORIZADORA_CARTAO"; 

	private List consultas = new ArrayList();
	private String hostPDV;
	private String hostSP;

	public void adicionarConsulta(String consulta)
	{
		// If setConsultas was given null, the list is rebuilt here so that adding to a cleared
		// message still works.
		if (this.getConsultas() == null)
			this.setConsultas( new ArrayList() );
			
		consultas.add(consulta);
	}

	public List getConsultas() {
		return consultas;
	}

	public void setConsultas(List consultas) {
		this.consultas = consultas;
	}

	public String getHostPDV() {
		return hostPDV;
	}

	public void setHostPDV(String hostPDV) {
		this.hostPDV = hostPDV;
	}

	public String getHostSP() {
		return hostSP;
	}

	public void setHostSP(String hostSP) {
		this.hostSP = hostSP;
	}

}
