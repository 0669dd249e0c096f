/*
 * Serializable pair of a peripheral's name and an exception text, built empty for the setters or
 * filled by the two-argument constructor.
 */
package com.fensaro.components.monitoracao;

import java.io.Serializable;

public class StatusPeriferico implements Serializable{
	/**
	 * Explicit version id checked when a serialized instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String nomePeriferico;
	private String excecao;
	
	public String getNomePeriferico() {
		return nomePeriferico;
	}
	public void setNomePeriferico(String nomePeriferico) {
		this.nomePeriferico = nomePeriferico;
	}
	public String getExcecao() {
		return excecao;
	}
	public void setExcecao(String excecao) {
		this.excecao = excecao;
	}
	public StatusPeriferico(){
		
	}
	public StatusPeriferico(String nomePeriferico, String excecao){
		this.nomePeriferico = nomePeriferico;
		this.excecao = excecao;
		
	}

}
