package com.fensaro.components.pointOfSale;

import java.io.Serializable;

/**
 * Marker type for a loyalty card; it carries no state yet.
 */
public class CartaoFidelizacao implements Serializable{

	/**
	 * Construtor Padrao da classe
	 */
	public CartaoFidelizacao() {
		super();
	}
}
