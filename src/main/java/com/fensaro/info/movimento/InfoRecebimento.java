/*
 * Abstract, serializable base for the receipt details attached to a Movimento, holding the
 * movement id, plan code, coupon and the form and plan detail strings. The subclasses here add
 * fields for a specific form of payment, or none at all.
 */
package com.fensaro.info.movimento;

import java.io.Serializable;

public abstract class InfoRecebimento implements Serializable {

	/**
	 * Defaults to 0 until set; it is separate from Movimento's own idMovimento, and nothing here
	 * keeps the two equal.
	 */
	private long idMovimento;
	private String codigoPlano;
	private String cupom;
	private String detForma;
	private String detPlano;
	
	public long getIdMovimento() {
		return idMovimento;
	}
	
	public void setIdMovimento(long newIdMovimento) {
		idMovimento = newIdMovimento;
	}
	
	public String getCodigoPlano() {
		return codigoPlano;
	}
	public String getCupom() {
		return cupom;
	}
	public String getDetForma() {
		return detForma;
	}
	public String getDetPlano() {
		return detPlano;
	}
	public void setCodigoPlano(String newCodigoPlano) {
		codigoPlano = newCodigoPlano;
	}
	public void setCupom(String newCupom) {
		cupom = newCupom;
	}
	public void setDetForma(String newDetForma) {
		detForma = newDetForma;
	}
	public void setDetPlano(String newDetPlano) {
		detPlano = newDetPlano;
	}
	
}
