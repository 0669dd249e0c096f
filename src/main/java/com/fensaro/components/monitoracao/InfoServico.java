/*
 * Mutable record of one monitored service: an id, a description and the last status seen, plus
 * host, service identifier and exception message filled in later through setters.
 */
package com.fensaro.components.monitoracao;

public class InfoServico {
	/**
	 * Values expected in ultimoStatus; the class itself does not check that a value passed in is
	 * one of these.
	 */
	public static final int STATUS_NAO_CONFIGURADO = 0;
	public static final int STATUS_CONFIGURADO = 1;
	public static final int STATUS_ONLINE = 2;
	public static final int STATUS_OFFLINE = 3;
	
	private String id;
	private String descricao;
	private int ultimoStatus;
	private String host;
	private String identificadorServico;
	/**
	 * host, identificadorServico and mensagemExcecao stay null until their setters are called.
	 */
	private String mensagemExcecao;
	
	public InfoServico(String id, String descricao, int ultimoStatus) {
		this.id = id;
		this.descricao = descricao;
		this.ultimoStatus = ultimoStatus;
	}
	
		
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getDescricao() {
		return descricao;
	}


	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}


	public int getUltimoStatus() {
		return ultimoStatus;
	}


	public void setUltimoStatus(int ultimoStatus) {
		this.ultimoStatus = ultimoStatus;
	}


	public String getHost() {
		return host;
	}


	public void setHost(String host) {
		this.host = host;
	}


	public String getIdentificadorServico() {
		return identificadorServico;
	}


	public void setIdentificadorServico(String identificadorServico) {
		this.identificadorServico = identificadorServico;
	}


	public String getMensagemExcecao() {
		return mensagemExcecao;
	}


	public void setMensagemExcecao(String mensagemExcecao) {
		this.mensagemExcecao = mensagemExcecao;
	}


}
