/*
 * Serializable request data for efetuarConsulta and efetuarTransacao. CTFClient.efetua fills a
 * blank versaoAc from the configuration. CTFClient.envia then writes the whole object to the
 * socket with writeObject, after the request type and the terminal, and logs it through toString.
 */
package com.fensaro.ctfclient.servicos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

/**
 * Entrada de uma operacao do cliente CTF. Codigos de operacao usados pela AC: 6 confirmacao,
 * 101/103/104/105/108/109/224 debito, 112/120 credito a vista, 113/114/121/122 credito parcelado,
 * 128 cancelamento (com o NSU CTF da transacao original), 191 desfazimento das transacoes nao
 * confirmadas, 225 inicio de dia e 229 reimpressao.
 */
public class EntradaCTFClient implements Serializable {

	/**
	 * The object crosses the socket through Java serialization, so whatever reads it needs a class
	 * with this same serialVersionUID and compatible fields.
	 */
	private static final long serialVersionUID = 1L;

	private int operacao;
	private int numeroTransacao;
	private BigDecimal valorTransacao;
	private int numeroParcelas;
	private BigDecimal valorParcela;
	/**
	 * Raw collection that is serialized along with the object. Every element must be Serializable,
	 * or writeObject fails with an IOException that envia turns into ExcecaoApiAc.
	 */
	private Collection parcelas;
	private int numeroCupom;
	private int nsuCTF;
	private int tipoAutorizadora;
	/**
	 * Both dates are kept by reference with no copy, so a change made to the caller's Date after
	 * the setter shows up in what is sent.
	 */
	private Date dataAbertura;
	private Date dataReferencia;
	/**
	 * When null or only spaces, CTFClient.efetua overwrites it on this same object with
	 * config.getVersaoAC(). The filled value therefore stays if the caller reuses the object.
	 */
	private String versaoAc;

	public int getOperacao() {
		return operacao;
	}

	public void setOperacao(int operacao) {
		this.operacao = operacao;
	}

	public int getNumeroTransacao() {
		return numeroTransacao;
	}

	public void setNumeroTransacao(int numeroTransacao) {
		this.numeroTransacao = numeroTransacao;
	}

	public BigDecimal getValorTransacao() {
		return valorTransacao;
	}

	public void setValorTransacao(BigDecimal valorTransacao) {
		this.valorTransacao = valorTransacao;
	}

	public int getNumeroParcelas() {
		return numeroParcelas;
	}

	public void setNumeroParcelas(int numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	public BigDecimal getValorParcela() {
		return valorParcela;
	}

	public void setValorParcela(BigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}

	/**
	 * @return os valores (BigDecimal) de cada parcela
	 */
	public Collection getParcelas() {
		return parcelas;
	}

	public void setParcelas(Collection parcelas) {
		this.parcelas = parcelas;
	}

	public int getNumeroCupom() {
		return numeroCupom;
	}

	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}

	public int getNsuCTF() {
		return nsuCTF;
	}

	public void setNsuCTF(int nsuCTF) {
		this.nsuCTF = nsuCTF;
	}

	public int getTipoAutorizadora() {
		return tipoAutorizadora;
	}

	public void setTipoAutorizadora(int tipoAutorizadora) {
		this.tipoAutorizadora = tipoAutorizadora;
	}

	public Date getDataAbertura() {
		return dataAbertura;
	}

	public void setDataAbertura(Date dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public Date getDataReferencia() {
		return dataReferencia;
	}

	public void setDataReferencia(Date dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	public String getVersaoAc() {
		return versaoAc;
	}

	public void setVersaoAc(String versaoAc) {
		this.versaoAc = versaoAc;
	}

	/**
	 * CTFClient.envia prints this text in the debug log before sending. It shows only the
	 * operation, transaction number, amount, installment count and nsuCTF.
	 */
	public String toString() {
		return "EntradaCTFClient[operacao=" + operacao + ", transacao=" + numeroTransacao + ", valor=" + valorTransacao
				+ ", parcelas=" + numeroParcelas + ", nsuCTF=" + nsuCTF + "]";
	}
}
