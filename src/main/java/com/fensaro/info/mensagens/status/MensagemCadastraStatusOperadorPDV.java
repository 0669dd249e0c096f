/*
 * Holds operator status data for one PDV and store as a mutable object: callers fill it through
 * the setters and readers get the same references back, with no checks in between.
 */
package com.fensaro.info.mensagens.status;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and Data null,
 * operacao as the zero char and concorreEntOFF false until set; each setter stores its argument as
 * given, null included.
 */
public class MensagemCadastraStatusOperadorPDV implements Mensagem {
	
	private static final long serialVersionUID = -21973261323670547L;
	
	private String chapaOperador;
	private String pdv, loja;
	/**
	 * dataOperacaoSaida is the one field this type has beyond those of
	 * MensagemConsultaStatusOperadorPDV.
	 */
	private Data dataLogin, dataOperacaoSaida;
	
	private String chapaSuperior;
	private char operacao;
	private boolean concorreEntOFF;
	
	
	public String getChapaOperador() {
		return chapaOperador;
	}
	public void setChapaOperador(String chapaOperador) {
		this.chapaOperador = chapaOperador;
	}
	public String getPdv() {
		return pdv;
	}
	public void setPdv(String pdv) {
		this.pdv = pdv;
	}
	public String getLoja() {
		return loja;
	}
	public void setLoja(String loja) {
		this.loja = loja;
	}
	public Data getDataLogin() {
		return dataLogin;
	}
	public void setDataLogin(Data dataLogin) {
		this.dataLogin = dataLogin;
	}
	public Data getDataOperacaoSaida() {
		return dataOperacaoSaida;
	}
	public void setDataOperacaoSaida(Data dataOperacaoSaida) {
		this.dataOperacaoSaida = dataOperacaoSaida;
	}
	public String getChapaSuperior() {
		return chapaSuperior;
	}
	public void setChapaSuperior(String chapaSuperior) {
		this.chapaSuperior = chapaSuperior;
	}
	public char getOperacao() {
		return operacao;
	}
	public void setOperacao(char operacao) {
		this.operacao = operacao;
	}
	public boolean getConcorreEntOFF() {
		return concorreEntOFF;
	}
	public void setConcorreEntOFF(boolean concorreEntOFF) {
		this.concorreEntOFF = concorreEntOFF;
	}
	
}
