/*
 * Mutable holder of six string values for a ticket with id, number, certificate, date, NSU and
 * product code, read and written through plain getters and setters.
 */
package com.fensaro.info.pedido;

public class BilhetePedido {
	
	/**
	 * The empty-string defaults never survive construction, because the only constructor assigns
	 * all six fields; a null argument leaves that field null.
	 */
	String id = "";
	String numero = "";
	String certificado = "";
	String data = "";
	String nsu = "";
	String codProd = "";
	
	public BilhetePedido (String id, String numero, String certificado,
						String data, String nsu, String codProd) {
		this.id = id;
		this.numero = numero;
		this.certificado = certificado;
		this.data = data;
		this.nsu = nsu;
		this.codProd = codProd;
	}

	public String getId() {
		
		return id;
		
	}

	public void setId(final String id) {
		
		this.id = id;
		
	}

	public String getNumero() {
		
		return numero;
		
	}

	public void setNumero(final String numero) {
		
		this.numero = numero;
		
	}

	public String getCertificado() {
		
		return certificado;
		
	}

	public void setCertificado(final String certificado) {
		
		this.certificado = certificado;
		
	}

	public String getData() {
		
		return data;
		
	}

	public void setData(final String data) {
		
		this.data = data;
		
	}

	public String getNsu() {
		
		return nsu;
		
	}

	public void setNsu(final String nsu) {
		
		this.nsu = nsu;
		
	}

	public String getCodProd() {
		
		return codProd;
		
	}

	public void setCodProd(final String codProd) {
		
		this.codProd = codProd;
		
	}
}
