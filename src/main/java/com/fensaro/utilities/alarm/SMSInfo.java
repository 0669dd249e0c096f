/*
 * Holds the data needed to send an SMS alarm: sender name, area code and phone, the destination
 * list, a subject and a message. Values are set only through the constructor, and
 * ThreadNotificacao reads them through the getters when it sends an SMS.
 */
package com.fensaro.utilities.alarm;

import java.util.List;

public class SMSInfo {
	private String remetente;   
	/**
	 * Keeps the list reference passed to the constructor rather than a copy.
	 * ThreadNotificacao.main fills it with three-element String arrays.
	 */
	private List fonesDestino;  
	private String assunto;
	private String mensagem;
	
	private int codAreaRemetente;
	private int foneRemetente;
	
	public SMSInfo(List fonesCelulares, String remetente, int codAreaRemetente, int foneRemetente, String assunto, String mensagem) {
		super();
		this.fonesDestino= fonesCelulares;
		this.codAreaRemetente = codAreaRemetente;
		this.foneRemetente = foneRemetente;
		this.remetente = remetente;
		this.assunto = assunto;
		this.mensagem = mensagem;
	}
	public String getAssunto() {
		return assunto;
	}

	public int getCodAreaRemetente() {
		return codAreaRemetente;
	}

	public int getFoneRemetente() {
		return foneRemetente;
	}

	public List getFonesDestino() {
		return fonesDestino;
	}

	public String getMensagem() {
		return mensagem;
	}

	/**
	 * Returns the same field as getMensagem. ThreadNotificacao.run reads this one and puts it in
	 * front of the tester's text.
	 */
	public String getMensagemPadrao() {
		return mensagem;
	}

	public String getRemetente() {
		return remetente;
	}

	private void setAssunto(String string) {
		assunto = string;
	}

	private void setCodAreaRemetente(int i) {
		codAreaRemetente = i;
	}

	private void setFoneRemetente(int i) {
		foneRemetente = i;
	}

	private void setFonesDestino(List destinos) {
		fonesDestino = destinos;
	}

	private void setMensagem(String string) {
		mensagem = string;
	}

	private void setRemetente(String string) {
		remetente = string;
	}

}
