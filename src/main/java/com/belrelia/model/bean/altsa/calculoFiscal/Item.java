/*
 * Describes one line of a fiscal document sent for tax calculation: a sequence number,
 * classification codes, a whole-number quantity, and the unit and total amounts. Nothing here
 * computes or checks one field from another.
 */
package com.belrelia.model.bean.altsa.calculoFiscal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * An item of the fiscal document sent to the customer's tax calculation web service.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigInteger numSequencialItem;
	private String tipItem;
	private String codCFOP;
	private String codNOP;
	private String codNCM;
	private String codOrigemMercadoria;
	/**
	 * quantidade is a BigInteger, so only whole units fit; a fractional amount such as 1.5 cannot
	 * be stored here.
	 */
	private BigInteger quantidade;
	private BigDecimal valUnitario;
	/**
	 * valTotal is not derived: with quantidade 3 and valUnitario 2.50, the bean returns whatever
	 * total was set, and it returns 7.50 only if the caller stored that value.
	 */
	private BigDecimal valTotal;
	/**
	 * A Boolean, so besides true or false it can be null; unboxing an unset flag throws
	 * NullPointerException.
	 */
	private Boolean flgMPdoBem;

	public BigInteger getNumSequencialItem() {
		return numSequencialItem;
	}

	public void setNumSequencialItem(BigInteger numSequencialItem) {
		this.numSequencialItem = numSequencialItem;
	}

	public String getTipItem() {
		return tipItem;
	}

	public void setTipItem(String tipItem) {
		this.tipItem = tipItem;
	}

	public String getCodCFOP() {
		return codCFOP;
	}

	public void setCodCFOP(String codCFOP) {
		this.codCFOP = codCFOP;
	}

	public String getCodNOP() {
		return codNOP;
	}

	public void setCodNOP(String codNOP) {
		this.codNOP = codNOP;
	}

	public String getCodNCM() {
		return codNCM;
	}

	public void setCodNCM(String codNCM) {
		this.codNCM = codNCM;
	}

	public String getCodOrigemMercadoria() {
		return codOrigemMercadoria;
	}

	public void setCodOrigemMercadoria(String codOrigemMercadoria) {
		this.codOrigemMercadoria = codOrigemMercadoria;
	}

	public BigInteger getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigInteger quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValUnitario() {
		return valUnitario;
	}

	public void setValUnitario(BigDecimal valUnitario) {
		this.valUnitario = valUnitario;
	}

	public BigDecimal getValTotal() {
		return valTotal;
	}

	public void setValTotal(BigDecimal valTotal) {
		this.valTotal = valTotal;
	}

	public Boolean getFlgMPdoBem() {
		return flgMPdoBem;
	}

	public void setFlgMPdoBem(Boolean flgMPdoBem) {
		this.flgMPdoBem = flgMPdoBem;
	}
}
