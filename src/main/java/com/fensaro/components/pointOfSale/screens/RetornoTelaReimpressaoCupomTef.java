/*
 * Holds a button code, a ParamsTransCTF and a RespostaCTF; the two objects are null until set.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;

public class RetornoTelaReimpressaoCupomTef {
	
	private int tipoRetorno = 0;

	private ParamsTransCTF paramTrans;

	/**
	 * Package-private, unlike the other fields, so classes in this package can read or replace it
	 * directly as well as through the accessors.
	 */
	RespostaCTF resposta = null;

	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;

	public RespostaCTF getResposta() {
		return resposta;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setResposta(RespostaCTF newResposta) {
		resposta = newResposta;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	public ParamsTransCTF getParamTrans() {
		return paramTrans;
	}

	public void setParamTrans(ParamsTransCTF paramTrans) {
		this.paramTrans = paramTrans;
	}

}
