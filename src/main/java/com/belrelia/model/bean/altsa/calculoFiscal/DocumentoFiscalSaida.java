package com.belrelia.model.bean.altsa.calculoFiscal;

import java.io.Serializable;

/**
 * The fiscal document with its taxes, as the customer's tax calculation web service returns it.
 */
public class DocumentoFiscalSaida implements Serializable {

	private static final long serialVersionUID = 1L;

	private ItemSaida[] listaItem;

	public ItemSaida[] getListaItem() {
		return listaItem;
	}

	public void setListaItem(ItemSaida[] listaItem) {
		this.listaItem = listaItem;
	}
}
