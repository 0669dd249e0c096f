/*
 * Holds the control data for one integration run: an interface code, start and end times for
 * generation and for processing, the path of a host movement file, three record counts and an
 * error message. It is a plain data holder with getters and setters and no behaviour of its own.
 * The constructor fills every field except the error message through the setters. No value is
 * validated, so nulls and negative counts are stored as given.
 */
package com.fensaro.info.integracao;

import com.fensaro.info.datas.Data;

public class ControleIntegracao {

	private String codInterface;
	/**
	 * Generation and processing each get a start and an end, and nothing compares them, so an end
	 * earlier than its start is kept.
	 */
	private Data inicioGeracao, fimGeracao, inicioProcessamento, fimProcessamento;

	public String getCodInterface() {
		return codInterface;
	}

	public Data getFimGeracao() {
		return fimGeracao;
	}

	public Data getFimProcessamento() {
		return fimProcessamento;
	}

	public Data getInicioGeracao() {
		return inicioGeracao;
	}

	public Data getInicioProcessamento() {
		return inicioProcessamento;
	}
	/**
	 * Status codes are the characters '1' to '5', not the ints 1 to 5, and no field of this class
	 * stores a status.
	 */
	public static final char
			STATUS_PREPARANDO = '1',
			STATUS_PREPARADO = '2',
			STATUS_PROCESSANDO = '3',
			STATUS_PROCESSADO_OK = '4',
			STATUS_PROCESSADO_ERRO = '5';

	/**
	 * Each argument goes through its setter, so any logic added to a setter also runs here.
	 * msgErro is not a parameter and stays null until setMsgErro is called.
	 */
	public ControleIntegracao (
					String codInterface,
					Data iniGeracao,
					Data fimGeracao,
					Data iniProcessamento,
					Data fimProcessamento,
					String caminhiArqMovHost,
					int totalRegistros,
					int totalProcessados,
					int totalErros) {
		
		this.setCodInterface(codInterface);
		this.setInicioGeracao(iniGeracao);
		this.setFimGeracao(fimGeracao);
		this.setInicioProcessamento(iniProcessamento);
		this.setFimProcessamento(fimProcessamento);
		this.setCaminhoArquivoMovHost(caminhiArqMovHost);
		this.setTotalRegistros(totalRegistros);
		this.setTotalRegistrosProcessador(totalProcessados);
		this.setTotalRegistrosErro(totalErros);
	}

	private String caminhoArquivoMovHost;
	private String msgErro;

	public String getCaminhoArquivoMovHost() {
		return caminhoArquivoMovHost;
	}

	public String getMsgErro() {
		return msgErro;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public static final int TIPO_INTEG_ENTRADA = 0, TIPO_INTEG_SAIDA = 1;
	/**
	 * No check ties the three counts together, for example errors plus processed against the
	 * total.
	 */
	private int totalRegistros, totalRegistrosErro, totalRegistrosProcessador;
	
	public int getTotalRegistrosErro() {
		return totalRegistrosErro;
	}

	public int getTotalRegistrosProcessador() {
		return totalRegistrosProcessador;
	}

	public void setCaminhoArquivoMovHost(String newCaminhoArquivoMovHost) {
		this.caminhoArquivoMovHost = newCaminhoArquivoMovHost;
	}

	public void setCodInterface(String newCodInterface) {
		this.codInterface = newCodInterface;
	}

	public void setFimGeracao(Data newFimGeracao) {
		this.fimGeracao = newFimGeracao;
	}

	public void setFimProcessamento(Data newFimProcessamento) {
		this.fimProcessamento = newFimProcessamento;
	}

	public void setInicioGeracao(Data newInicioGeracao) {
		this.inicioGeracao = newInicioGeracao;
	}

	public void setInicioProcessamento(Data newInicioProcessamento) {
		this.inicioProcessamento = newInicioProcessamento;
	}

	public void setMsgErro(String newMsgErro) {
		this.msgErro = newMsgErro;
	}


	public void setTotalRegistros(int newTotalRegistros) {
		this.totalRegistros = newTotalRegistros;
	}

	public void setTotalRegistrosErro(int newTotalRegistrosErro) {
		this.totalRegistrosErro = newTotalRegistrosErro;
	}

	public void setTotalRegistrosProcessador(int newTotalRegistrosProcessador) {
		this.totalRegistrosProcessador = newTotalRegistrosProcessador;
	}

}
