/*
 * Pairs a target process id with the File handed to that process; getParametros returns the File
 * as Object, so callers cast it back, and both values stay null until set.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;

public class ParametrosImportacaoMovhost implements IntParametrosProcesso {
	private String idProcessoDestino;
	private File param;
	public String getIdProcessoDestino() {
		return idProcessoDestino;
	}

	public Object getParametros() {
	
		return param;
	}

	public void setIdProcessoDestino(String newIdProcessoDestino) {
		idProcessoDestino = newIdProcessoDestino;
	}

	public void setParametros(File newParam) {
		param = newParam;
	}

}
