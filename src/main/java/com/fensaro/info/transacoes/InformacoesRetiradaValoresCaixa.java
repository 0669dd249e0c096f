/*
 * Holds the values of one record as a mutable, serializable bean: an amount, dates, payment and
 * client codes, bank and cheque numbers, consortium, instalment and receipt data. Each field is
 * read and written only through its own getter/setter pair, with no validation, no derived values
 * and no required order of calls. Fields left unset keep Java defaults (zero or null), except the
 * two char indicators, which start as 'N' and 'D'.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Modela um evento.
 */
public class InformacoesRetiradaValoresCaixa implements Serializable {
	/**
	 * Primitive long, so an unset value reads as 0 rather than null; callers cannot tell "not set"
	 * from a real 0.
	 */
	private long nsuEvento;

	/**
	 * Null until setValorRetirada is called; the getter returns this same reference, not a copy.
	 */
	private CSIBigDecimal valorRetirada;
	/**
	 * Null until set, as is dataDeposito; nothing here checks that the two dates are consistent.
	 */
	private Data dataRetirada;
	private long codFormaPagamento;
	private int status;
	private long codigoCliente;

	private int conveniadaAdmConsorcio;

	/**
	 * The initializer means a freshly built instance already reports 'N' from getFillerIntegracao
	 * without any setter call.
	 */
	private char fillerIntegracao = 'N'; // indicador de Linha Integrada.

	/**
	 * Bank, branch, account and cheque numbers are kept as Strings, so leading zeros survive, and
	 * each stays null when unset.
	 */
	private String numBanco;
	private String numAgencia;
	private String numConta;
	private String numCheque;
	/**
	 * Long here while numGrupoConsorcio is an int, so the two have different ranges.
	 */
	private long numCotaConsorcio;
	private int numGrupoConsorcio;

	private Data dataDeposito;
	private int numeroParcela;
	private long numeroLancamento;

	/**
	 * Defaults to 'D'; setIndDebitoCredito stores any char without checking it.
	 */
	private char indDebitoCredito = 'D';

	private String numeroAutenticacao;
	private String obsSaidaCaixa;

	private long codEmpresaRetirada;
	private long numReciboRetirada;
	/**
	 * Upper-case field name; its accessors are getTAD and setTAD.
	 */
	private String TAD;
	private int numMovimento;

	/**
	 * Fixed serialization id: instances written with one id fail to deserialize with
	 * InvalidClassException if this value is changed.
	 */
	private static final long serialVersionUID = -6294898185416437422L;

	public long getCodEmpresaRetirada() {
		return codEmpresaRetirada;
	}

	public long getCodFormaPagamento() {
		return codFormaPagamento;
	}

	public long getCodigoCliente() {
		return codigoCliente;
	}

	public int getConveniadaAdmConsorcio() {
		return conveniadaAdmConsorcio;
	}

	public Data getDataDeposito() {
		return dataDeposito;
	}

	public Data getDataRetirada() {
		return dataRetirada;
	}

	public char getFillerIntegracao() {
		return fillerIntegracao;
	}

	public char getIndDebitoCredito() {
		return indDebitoCredito;
	}

	public long getNsuEvento() {
		return nsuEvento;
	}

	public String getNumAgencia() {
		return numAgencia;
	}

	public String getNumBanco() {
		return numBanco;
	}

	public String getNumCheque() {
		return numCheque;
	}

	public String getNumConta() {
		return numConta;
	}

	public long getNumCotaConsorcio() {
		return numCotaConsorcio;
	}

	public String getNumeroAutenticacao() {
		return numeroAutenticacao;
	}

	public long getNumeroLancamento() {
		return numeroLancamento;
	}

	public int getNumeroParcela() {
		return numeroParcela;
	}

	public int getNumGrupoConsorcio() {
		return numGrupoConsorcio;
	}

	public long getNumReciboRetirada() {
		return numReciboRetirada;
	}

	public String getObsSaidaCaixa() {
		return obsSaidaCaixa;
	}

	public int getStatus() {
		return status;
	}

	public String getTAD() {
		return TAD;
	}


	public CSIBigDecimal getValorRetirada() {
		return valorRetirada;
	}

	public void setCodEmpresaRetirada(long newCodEmpresaRetirada) {
		codEmpresaRetirada = newCodEmpresaRetirada;
	}

	public void setCodFormaPagamento(long newCodFormaPagamento) {
		codFormaPagamento = newCodFormaPagamento;
	}

	public void setCodigoCliente(long newCodigoCliente) {
		codigoCliente = newCodigoCliente;
	}

	public void setConveniadaAdmConsorcio(int newConveniadaAdmConsorcio) {
		conveniadaAdmConsorcio = newConveniadaAdmConsorcio;
	}

	public void setDataDeposito(Data newDataDeposito) {
		dataDeposito = newDataDeposito;
	}

	public void setDataRetirada(Data newDataRetirada) {
		dataRetirada = newDataRetirada;
	}

	public void setFillerIntegracao(char newFillerIntegracao) {
		fillerIntegracao = newFillerIntegracao;
	}

	public void setIndDebitoCredito(char newIndDebitoCredito) {
		indDebitoCredito = newIndDebitoCredito;
	}

	public void setNsuEvento(long newNsuEvento) {
		nsuEvento = newNsuEvento;
	}

	public void setNumAgencia(String newNumAgencia) {
		numAgencia = newNumAgencia;
	}

	public void setNumBanco(String newNumBanco) {
		numBanco = newNumBanco;
	}

	public void setNumCheque(String newNumCheque) {
		numCheque = newNumCheque;
	}

	public void setNumConta(String newNumConta) {
		numConta = newNumConta;
	}

	public void setNumCotaConsorcio(long newNumCotaConsorcio) {
		numCotaConsorcio = newNumCotaConsorcio;
	}

	public void setNumeroAutenticacao(String newNumeroAutenticacao) {
		numeroAutenticacao = newNumeroAutenticacao;
	}

	public void setNumeroLancamento(long newNumeroLancamento) {
		numeroLancamento = newNumeroLancamento;
	}

	public void setNumeroParcela(int newNumeroParcela) {
		numeroParcela = newNumeroParcela;
	}

	public void setNumGrupoConsorcio(int newNumGrupoConsorcio) {
		numGrupoConsorcio = newNumGrupoConsorcio;
	}

	public void setNumReciboRetirada(long newNumReciboRetirada) {
		numReciboRetirada = newNumReciboRetirada;
	}

	public void setObsSaidaCaixa(String newObsSaidaCaixa) {
		obsSaidaCaixa = newObsSaidaCaixa;
	}

	/**
	 * Stores any int; the class defines no set of allowed status values.
	 */
	public void setStatus(int newStatus) {
		status = newStatus;
	}

	public void setTAD(String newTAD) {
		TAD = newTAD;
	}

	/**
	 * Accepts null, which puts the amount back into its unset state.
	 */
	public void setValorRetirada(CSIBigDecimal newValorRetirada) {
		valorRetirada = newValorRetirada;
	}

	public int getNumMovimento() {
		return numMovimento;
	}

	/**
	 * Like every setter here, it only assigns the field and triggers nothing else.
	 */
	public void setNumMovimento(int newNumMovimento) {
		numMovimento = newNumMovimento;
	}
}
