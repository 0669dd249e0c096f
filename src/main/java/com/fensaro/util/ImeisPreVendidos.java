/*
 * Serializable holder linking one product, by EAN and article code, to its current establishment
 * and a vector of IMEIs; it only stores and returns what it is given.
 */
package com.fensaro.util;

import java.io.Serializable;

public class ImeisPreVendidos implements Serializable {
	
	/**
	 * Kept fixed so serialized copies stay compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = -509993249591847120L;
	private String codigoEan;
	private String codigoArtigo;
	private String estabelecimentoatual;
	private CSIVector imeis;
	
	public String getCodigoEan() {
		return codigoEan;
	}
	public void setCodigoEan(String codigoEan) {
		this.codigoEan = codigoEan;
	}
	public String getCodigoArtigo() {
		return codigoArtigo;
	}
	public void setCodigoArtigo(String codigoArtigo) {
		this.codigoArtigo = codigoArtigo;
	}
	public String getEstabelecimentoatual() {
		return estabelecimentoatual;
	}
	public void setEstabelecimentoatual(String estabelecimentoatual) {
		this.estabelecimentoatual = estabelecimentoatual;
	}
	public CSIVector getImeis() {
		return imeis;
	}
	public void setImeis(CSIVector imeis) {
		this.imeis = imeis;
	}
}
