package com.fensaro.components.sp.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;

import java.io.Serializable;

/**
 * Classe que implementa os objetos que guardam o status de uma fila de
 * transacoes. Tal status eh composto pelo codigo da loja, data/hora que o status
 * foi observado, chave da ultima transacao processada, data e hora do status, se o
 * processamento da transacao causou uma falha no processador de transacoes, e o
 * tamanho da fila.
 */
public class StatusFilaTransacao implements Serializable {

    private ChaveTransacao chaveUltTrProcessada;
	
    private String codLoja;
    
    private Data dataHoraStatus;
    
    private Data dataUltTranProc;
    
    private long tamanhoFila;
    
    private boolean indProcFail;
    
	/**
	 * Construtor da Classe
	 *
	 * @param codigoLoja -
	 *            codigo da loja a qual o status diz respeito
	 * @param chaveUltTrProcessada -
	 *            chave da ultima transacao processada
	 * @param dataUltTranProc - 
	 *            data/hora da ultima transacao processada
	 * @param tamanhoFila -
	 *            tamanho da fila no momento em que o status foi
	 *            coletado
	 * @param indProcFail
	 */
	public StatusFilaTransacao(
		String codigoLoja,
        ChaveTransacao chaveUltTrProcessada,
        Data dataUltTranProc,
		long tamanhoFila,
		boolean indProcFail)
	{
		setCodLoja(codigoLoja);
		setChaveUltTrProcessada(chaveUltTrProcessada);
		setDataUltTranProc(dataUltTranProc);
		setTamanhoFila(tamanhoFila);
		setIndProcFail(indProcFail);
		// The status timestamp is always the moment of construction, not a value supplied by the
		// caller.
		setDataHoraStatus(new Data());
	}
	
	/**
	 * Retorna a chave da ultima transacao processada com id
	 * @return
	 */
	public ChaveTransacao getChaveUltTrProcessada() {
		return chaveUltTrProcessada;
	}

	/**
	 * Retorna o codigo da loja a que o status se refere
	 */
	public String getCodLoja() {
		return codLoja;
	}

	/**
	 *  Retorna a data/hora em que o status foi levantado
	 */
	public Data getDataHoraStatus() {
		return dataHoraStatus;
	}

	/**
	 * Retorna a data/hora da ultima transacao processada
	 */
	public Data getDataUltTranProc()
	{
		return dataUltTranProc;
	}
	
	/**
	 *  Retorna o tamanho da fila no momento em que o status foi coletado
	 */
	public long getTamanhoFila() {
		return tamanhoFila;
	}

	/**
	 *  Retorna se o processamento da ultima transacao processada causou uma
	 *  falha no processador das filas
	 */
	public boolean isIndProcFail() {
		return indProcFail;
	}

	/**
	 * Coloca o valor da chave da ultima transacao processada
	 * @param newChaveUltTrProcessada
	 */
	void setChaveUltTrProcessada(ChaveTransacao newChaveUltTrProcessada) {
		chaveUltTrProcessada = newChaveUltTrProcessada;
	}

	/**
	 * coloca o valor do codigo da loja ao qual o status se refere
	 */
	void setCodLoja(String newCodLoja) {
		codLoja = newCodLoja;
	}

	/**
	 * Coloca o valor da data/hora em que o status foi levantado
	 */
	void setDataHoraStatus(Data newDataHoraStatus) {
		dataHoraStatus = newDataHoraStatus;
	}

	/**
	 * Coloca o valor da data/hora da ultima transacao processada
	 */
	void setDataUltTranProc(Data newDataUltTranProc)
	{
		dataUltTranProc = newDataUltTranProc;
	}
	
	/**
	 * Coloca o valor que indica se o processamento da ultima transacao
	 * processada causou uma falha no processador das filas
	 */
	void setIndProcFail(boolean newIndProcFail) {
		indProcFail = newIndProcFail;
	}

	/**
	 * coloca o valor do tamanho da fila no momento em que o status foi coletado
	 */
	void setTamanhoFila(long newTamanhoFila) {
		tamanhoFila = newTamanhoFila;
	}
	
}
