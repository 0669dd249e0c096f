/*
 * Plain mutable holder: each getter returns one field and each setter overwrites it with no
 * checks, so nothing keeps the success flag consistent with the message or result fields.
 */
package com.fensaro.util.analisadores.webservice;

import com.fensaro.info.clientes.ClienteTrocaExtensivel;

public class RetornoConsultaCPF {
	
	/**
	 * A primitive long, so it reads 0 when never set, while the String fields read null.
	 */
	private long cdOperacao;
	private String cdMensagem;
	private String dsMensagem;
	/**
	 * Defaults to false, so an instance never filled in reads as unsuccessful.
	 */
	private boolean sucesso;
	private String resultado;
	/**
	 * Kept as a String, not a number, so any text or null passes through unparsed.
	 */
	private String anoObito;
	private ClienteTrocaExtensivel clienteTrocaExtensivel;
	
	public long getCdOperacao() {
		return cdOperacao;
	}
	public void setCdOperacao(long cdOperacao) {
		this.cdOperacao = cdOperacao;
	}
	public String getCdMensagem() {
		return cdMensagem;
	}
	public void setCdMensagem(String cdMensagem) {
		this.cdMensagem = cdMensagem;
	}
	public String getDsMensagem() {
		return dsMensagem;
	}
	public void setDsMensagem(String dsMensagem) {
		this.dsMensagem = dsMensagem;
	}
	public boolean isSucesso() {
		return sucesso;
	}
	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}
	public String getResultado() {
		return resultado;
	}
	public void setResultado(String resultado) {
		this.resultado = resultado;
	}
	public String getAnoObito() {
		return anoObito;
	}
	public void setAnoObito(String anoObito) {
		this.anoObito = anoObito;
	}
	public ClienteTrocaExtensivel getClienteTrocaExtensivel() {
		return clienteTrocaExtensivel;
	}
	public void setClienteTrocaExtensivel(
			ClienteTrocaExtensivel clienteTrocaExtensivel) {
		this.clienteTrocaExtensivel = clienteTrocaExtensivel;
	}
	
	
}
