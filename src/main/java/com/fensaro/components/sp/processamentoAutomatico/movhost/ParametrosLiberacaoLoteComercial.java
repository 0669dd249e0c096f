/*
 * Holds a target process id and any parameter object for it; nothing is checked or copied, and
 * both values stay null until set.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.util.autoOperator.IntParametrosProcesso;

public class ParametrosLiberacaoLoteComercial implements IntParametrosProcesso {
	private String idProcessoDestino;
	private Object param;
	public String getIdProcessoDestino() {
		return idProcessoDestino;
	}

	public Object getParametros() {
	
		return param;
	}

	public void setIdProcessoDestino(String newIdProcessoDestino) {
		idProcessoDestino = newIdProcessoDestino;
	}

	public void setParametros(Object newParam) {
		param = newParam;
	}

}
