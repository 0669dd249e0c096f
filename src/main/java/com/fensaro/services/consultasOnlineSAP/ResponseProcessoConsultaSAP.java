package com.fensaro.services.consultasOnlineSAP;

import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

/**
 * Classe usada para repassar informacoes obtidas atraves do SAP de volta para as transacoes
 * que foram solicitadas
 *
 */

public class ResponseProcessoConsultaSAP extends ResponseProcessExecution implements Serializable
{

	/**
	 * @param idProcess
	 * @throws InvalidIdProcessException
	 */
	public ResponseProcessoConsultaSAP(String idProcess)throws InvalidIdProcessException 
	{
		// Builds the response for the given process identifier. The superclass constructor may
		// reject it with InvalidIdProcessException.
		super(idProcess);
	}
	
	/**
	 * Holds the read error from the SAP query, if any. It stays null unless a subclass sets it
	 * when building the response.
	 */
	private ExcecaoErroLeitura excecaoOcorrida;

	/**
	 * @return Returns the excecaoOcorrida.
	 */
	public ExcecaoErroLeitura getExcecaoOcorrida() 
	{
		return excecaoOcorrida;
	}

	/**
	 * @param newExcecaoOcorrida The excecaoOcorrida to set.
	 */
	public void setExcecaoOcorrida(ExcecaoErroLeitura newExcecaoOcorrida) {
		excecaoOcorrida = newExcecaoOcorrida;
	}
}
