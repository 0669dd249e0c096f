package com.fensaro.services.consultasOnline.cupomTroca;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

/**
 * Result of a cupom-troca query: a situation code plus the returned balance and the customer
 * identification fields, all filled through setters by the code that builds the reply.
 */
public class ResponseConsultaCupomTroca extends ResponseProcessExecution {
	/**
	 * These are the codes for situacaoCupomTroca. The values 1 and 2 are answers about the
	 * balance, while -1 and -2 mark a connection error and an undetermined state.
	 */
	public static int SALDO_DISPONIVEL = 1;
	public static int SALDO_INDISPONIVEL = 2;
	public static int ERRO_CONEXAO = -1;
	public static int SALDO_INDEFINIDO = -2;

	/**
	 * Stays SALDO_INDEFINIDO (-2) until a reply sets it, so an unfilled response reads as
	 * undetermined rather than as a connection error.
	 */
	private int situacaoCupomTroca = SALDO_INDEFINIDO;
	/**
	 * Null until setQtdSaldoCupomTrocaSAP is called.
	 */
	private CSIBigDecimal qtdSaldoCupomTrocaSAP;
    private String codigoExternoCliente;
    private String cpfCnpj;
    private String nomeCliente;

	public ResponseConsultaCupomTroca(String idProcesso) 
							throws InvalidIdProcessException {
		super(idProcesso); 
	}

	public CSIBigDecimal getQtdSaldoCupomTrocaSAP() {
		return qtdSaldoCupomTrocaSAP;
	}
	public int getSituacaoCupomTroca() {
		return situacaoCupomTroca;
	}
	public void setQtdSaldoCupomTrocaSAP(CSIBigDecimal newQtdSaldoCupomTrocaSAP) {
		qtdSaldoCupomTrocaSAP = newQtdSaldoCupomTrocaSAP;
	}
	public void setSituacaoCupomTroca(int newSituacaoCupomTroca) {
		situacaoCupomTroca = newSituacaoCupomTroca;
	}

	public String getCodigoExternoCliente() {
		return this.codigoExternoCliente;
	}

	public String getCpfCnpj() {
		return this.cpfCnpj;
	}

	public String getNomeCliente() {
		return this.nomeCliente;
	}

	public void setCodigoExternoCliente(String novoCodigoExternoCliente) {
		this.codigoExternoCliente = novoCodigoExternoCliente;
	}

	public void setCpfCnpj(String newCpfCnpj) {
		this.cpfCnpj = newCpfCnpj;
	}

	public void setNomeCliente(String novoNomeCliente) {
		this.nomeCliente = novoNomeCliente;
	}

}
