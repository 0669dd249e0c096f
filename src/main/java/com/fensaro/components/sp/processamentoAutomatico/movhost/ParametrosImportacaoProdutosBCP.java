/*
 * Pairs a target process id with an untyped parameter object; getParametros returns whatever was
 * stored, and both stay null until their setters run.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.util.autoOperator.IntParametrosProcesso;

public class ParametrosImportacaoProdutosBCP implements IntParametrosProcesso {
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
