/*
 * Holds the outcome of a refund-balance query: a status code plus the SAP refund quantity and the
 * store, date, receipt number and component number it refers to. Every field is set and read
 * through plain accessors; none is checked or derived.
 */
package com.fensaro.services.consultasOnline.reembolso;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class ResponseConsultaReembolso extends ResponseProcessExecution {

	
	/**
	 * Status codes for situacaoReembolso. The positive values report whether balance is available;
	 * the negative ones mean a connection error or a status not yet determined.
	 */
	public static int SALDO_DISPONIVEL = 1;
	public static int SALDO_INDISPONIVEL = 2;
	public static int ERRO_CONEXAO = -1;
	public static int SALDO_INDEFINIDO = -2;
	
	/**
	 * Starts as SALDO_INDEFINIDO (-2) until setSituacaoReembolso records a result.
	 */
	private int situacaoReembolso = SALDO_INDEFINIDO;
	
	private CSIBigDecimal qtdReembolsoSAP;
	private String codigoLoja;
	private Data data;
	private String numeroCupom;
	private String numeroComponente;


    public ResponseConsultaReembolso(String idProcesso) throws InvalidIdProcessException {
        super(idProcesso);
    }

	public String getCodigoLoja() {
		return codigoLoja;
	}

	public Data getData() {
		return data;
	}

	public String getNumeroComponente() {
		return numeroComponente;
	}

	public String getNumeroCupom() {
		return numeroCupom;
	}

	public CSIBigDecimal getQtdReembolsoSAP() {
		return qtdReembolsoSAP;
	}

	public int getSituacaoReembolso() {
		return situacaoReembolso;
	}

	public void setCodigoLoja(String newCodigoLoja) {
		codigoLoja = newCodigoLoja;
	}

	public void setData(Data newData) {
		data = newData;
	}

	public void setNumeroComponente(String newNumeroComponente) {
		numeroComponente = newNumeroComponente;
	}

	public void setNumeroCupom(String newNumeroCupom) {
		numeroCupom = newNumeroCupom;
	}

	public void setQtdReembolsoSAP(CSIBigDecimal newQtdReembolsoSAP) {
		qtdReembolsoSAP = newQtdReembolsoSAP;
	}

	public void setSituacaoReembolso(int newSituacaoReembolso) {
		situacaoReembolso = newSituacaoReembolso;
	}

}
