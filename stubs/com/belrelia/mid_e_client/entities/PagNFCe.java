/*
 * Stand-in for PagNFCe of another company's NFC-e middleware client library (com.belrelia.mid_e_client),
 * which no registry serves: a payment of the note. The suite's NFC-e issuer (info/danfe/AnalisadorDANFCeEcologica)
 * fills or reads it; only the members its callers use.
 */
package com.belrelia.mid_e_client.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class PagNFCe implements Serializable {

	private static final long serialVersionUID = 1L;

	private CardPagNFCe[] listCardPagNFCe;
	private Integer tipoPgto;
	private BigDecimal valPgto;
	private BigDecimal valPgtoBruto;

	public void setListCardPagNFCe(CardPagNFCe[] listCardPagNFCe) {
		this.listCardPagNFCe = listCardPagNFCe;
	}

	public Integer getTipoPgto() {
		return tipoPgto;
	}

	public void setTipoPgto(Integer tipoPgto) {
		this.tipoPgto = tipoPgto;
	}

	public BigDecimal getValPgto() {
		return valPgto;
	}

	public void setValPgto(BigDecimal valPgto) {
		this.valPgto = valPgto;
	}

	public void setValPgtoBruto(BigDecimal valPgtoBruto) {
		this.valPgtoBruto = valPgtoBruto;
	}

}
