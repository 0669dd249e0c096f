/*
 * Can be built only through its two-argument constructor, which sets the Data and the button code
 * through the setters. The field's initial 1 (BUTTON_CANCEL) is therefore always overwritten.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.datas.Data;

public class RetornoTelaSolicitaDataVencimentoVariavel {
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	private Data data;
	private int tipoRetorno = 1;

	public RetornoTelaSolicitaDataVencimentoVariavel(Data data, int tipoRetorno) {
		this.setData(data);
		this.setTipoRetorno(tipoRetorno);
	}

	public Data getData() {
		return data;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setData(Data newData) {
		data = newData;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
}
