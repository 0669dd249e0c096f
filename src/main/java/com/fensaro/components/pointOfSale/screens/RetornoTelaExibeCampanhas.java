/*
 * Holds the return code, the selected Campanha and a codigoMac string for a screen that shows
 * campaigns, each read and written through its own accessor pair.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.campanhas.Campanha;

public class RetornoTelaExibeCampanhas {
	
	private int tipoRetorno;
	
	/**
	 * Null until setCampanha runs, while codigoMac starts as an empty string instead.
	 */
	private Campanha campanha = null;
	
	private String codigoMac = "";
	
	
	public Campanha getCampanha() {
		return campanha;
	}

	public void setCampanha(Campanha campanha) {
		this.campanha = campanha;
	}

	public String getCodigoMac() {
		return codigoMac;
	}

	public void setCodigoMac(String codigoMac) {
		this.codigoMac = codigoMac;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
