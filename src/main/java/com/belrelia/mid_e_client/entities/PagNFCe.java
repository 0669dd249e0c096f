/*
 * PagNFCe of the suite's NFC-e middleware client (com.belrelia.mid_e_client): a payment of the note. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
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
