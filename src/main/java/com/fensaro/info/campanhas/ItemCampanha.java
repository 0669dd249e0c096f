/*
 * Holds one transaction event identifier as a serializable item.
 */
package com.fensaro.info.campanhas;

import java.io.Serializable;

public class ItemCampanha implements Serializable {

	private static final long serialVersionUID = -4085571649586415950L;

	private String nsuEventoTransacao;

	public String getNsuEventoTransacao() {
		return nsuEventoTransacao;
	}

	public void setNsuEventoTransacao(String nsuEventoTransacao) {
		this.nsuEventoTransacao = nsuEventoTransacao;
	}

	public boolean equals(Object objeto) {
		if (objeto instanceof ItemCampanha) {
			ItemCampanha itemCampanha = (ItemCampanha) objeto;
			// Only the other item's identifier is checked for null, so two items whose identifiers
			// are both null are never equal.
			if (itemCampanha.getNsuEventoTransacao() != null && itemCampanha.getNsuEventoTransacao().equals(getNsuEventoTransacao())) {
				return true;
			}
		}
		return false;
	}

}
