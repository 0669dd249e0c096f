/*
 * Holds two strings, a code and a flag named foiBipado, both starting as empty strings until the
 * constructor sets them. It is Serializable, and toString joins them as "codigo :: foiBipado".
 */
package com.fensaro.util.analisadores.identificacaoIMEI;

import java.io.Serializable;

public class ImeiProduto implements Serializable{

	private static final long serialVersionUID = 1762746640248761404L;

	private String codigo = "";
	private String foiBipado = "";

	public ImeiProduto(String codigo, String foiBipado) {
		super();
		this.codigo = codigo;
		this.foiBipado = foiBipado;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getFoiBipado() {
		return foiBipado;
	}

	public void setFoiBipado(String foiBipado) {
		this.foiBipado = foiBipado;
	}
	
	public String toString(){
		return codigo + " :: " + foiBipado;
	}
}
