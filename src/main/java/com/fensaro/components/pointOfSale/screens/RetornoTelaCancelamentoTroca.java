package com.fensaro.components.pointOfSale.screens;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of the exchange cancellation screen, with the list of exchange vouchers. It is
 * Serializable, so every element stored in the list must be serializable too.
 */
public class RetornoTelaCancelamentoTroca implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, not null; setValetrocaList replaces the list reference without
	 * copying it.
	 */
	private List valetrocaList = new ArrayList();
	private int tipoRetorno = 0;
	
	/**
	 * @return Returns the valetrocaList.
	 */
	public List getValetrocaList() {
		return valetrocaList;
	}
	/**
	 * @param valetrocaList The valetrocaList to set.
	 */
	public void setValetrocaList(List valetrocaList) {
		this.valetrocaList = valetrocaList;
	}
	/**
	 * @return Returns the tipoRetorno.
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}
	/**
	 * @param tipoRetorno The tipoRetorno to set.
	 */
	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
	
	
}
