/*
 * Holds a button code, a Data and an operador String, the last two null until set, and renders all
 * three in toString.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.datas.Data;

public class RetornoTelaSolicitaDadosTransacao {
	private static final int BUTTON_OK = 0;

	private static final int BUTTON_CANCEL = 1;

	private int tipoRetorno = 0;

	private Data data;

	private String operador = null;

	public Data getData() {
		return data;
	}

	public String getOperador() {
		return operador;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setData(Data newData) {
		data = newData;
	}

	public void setOperador(String newOperador) {
		operador = newOperador;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	/**
	 * Writes three lines in a fixed order, and unset fields print as "null": a fresh instance
	 * gives "Operador = null", "Data = null", "Tipo de Retorno = 0".
	 */
	public String toString() {

		String retorno = "";

		retorno += "Operador = " + getOperador() + "\n";
		retorno += "Data = " + getData() + "\n";
		retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";

		return retorno;
	}

}
