package com.fensaro.ctfclient.servicos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saida de uma operacao do cliente CTF, como o servidor CTF a devolve. Codigo de retorno 0 e a
 * transacao aprovada; 13 e a confirmacao aceita com outras transacoes ainda a confirmar; os demais
 * seguem os retornos da interface TEF (1 time-out, 2 TEF nao inicializado, 3 limite excedido,
 * 4 erro de parametros, 5 operacao nao autorizada, 10 erro de comunicacao, 11 erro do CTF).
 * Os cupons recebidos sao gravados pelo cliente nos arquivos que a AC le (CUPOMCTF.&lt;via&gt;&lt;transacao&gt;).
 */
public class SaidaCTFClient implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Vias do cupom: cliente, lojista, reimpressao do cliente e do lojista e cupom reduzido. */
	public static final String VIA_CLIENTE = "1";
	public static final String VIA_LOJISTA = "2";
	public static final String VIA_CLIENTE_REIMPRESSAO = "5";
	public static final String VIA_LOJISTA_REIMPRESSAO = "6";
	public static final String VIA_REDUZIDA = "REDUZIDO";

	private int operacao;
	private String nomeOperacao;
	private int numeroTransacao;
	private int codigoRetorno;
	private int codigoErro;
	private String[] mensagemCTF = new String[0];
	private long identConsulta;
	private String codigoAutorizadora;
	private String nomeAutorizadora;
	private int codigoVan;
	private String nomeVan;
	private int codigoInstFinanceira;
	private String codigoAprovacao;
	private int nsuCTF;
	private long nsuAutorizadora;
	private BigDecimal valorTransacao = BigDecimal.ZERO;
	private int numeroParcelas;
	private BigDecimal valorParcela = BigDecimal.ZERO;
	private BigDecimal taxaJuros = BigDecimal.ZERO;
	private String nomeCliente;
	private String numeroCartao;
	private String dataVencimentoCartao;
	private Map cupons = new LinkedHashMap();

	public int getOperacao() {
		return operacao;
	}

	public void setOperacao(int operacao) {
		this.operacao = operacao;
	}

	public String getNomeOperacao() {
		return nomeOperacao;
	}

	public void setNomeOperacao(String nomeOperacao) {
		this.nomeOperacao = nomeOperacao;
	}

	public int getNumeroTransacao() {
		return numeroTransacao;
	}

	public void setNumeroTransacao(int numeroTransacao) {
		this.numeroTransacao = numeroTransacao;
	}

	public int getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(int codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public int getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(int codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String[] getMensagemCTF() {
		return mensagemCTF;
	}

	public void setMensagemCTF(String[] mensagemCTF) {
		this.mensagemCTF = mensagemCTF == null ? new String[0] : mensagemCTF;
	}

	/**
	 * @return a identificacao da consulta, que a transacao seguinte informa ao CTF
	 */
	public long getIdentConsulta() {
		return identConsulta;
	}

	public void setIdentConsulta(long identConsulta) {
		this.identConsulta = identConsulta;
	}

	public String getCodigoAutorizadora() {
		return codigoAutorizadora;
	}

	public void setCodigoAutorizadora(String codigoAutorizadora) {
		this.codigoAutorizadora = codigoAutorizadora;
	}

	public String getNomeAutorizadora() {
		return nomeAutorizadora;
	}

	public void setNomeAutorizadora(String nomeAutorizadora) {
		this.nomeAutorizadora = nomeAutorizadora;
	}

	public int getCodigoVan() {
		return codigoVan;
	}

	public void setCodigoVan(int codigoVan) {
		this.codigoVan = codigoVan;
	}

	public String getNomeVan() {
		return nomeVan;
	}

	public void setNomeVan(String nomeVan) {
		this.nomeVan = nomeVan;
	}

	public int getCodigoInstFinanceira() {
		return codigoInstFinanceira;
	}

	public void setCodigoInstFinanceira(int codigoInstFinanceira) {
		this.codigoInstFinanceira = codigoInstFinanceira;
	}

	public String getCodigoAprovacao() {
		return codigoAprovacao;
	}

	public void setCodigoAprovacao(String codigoAprovacao) {
		this.codigoAprovacao = codigoAprovacao;
	}

	public int getNsuCTF() {
		return nsuCTF;
	}

	public void setNsuCTF(int nsuCTF) {
		this.nsuCTF = nsuCTF;
	}

	public long getNsuAutorizadora() {
		return nsuAutorizadora;
	}

	public void setNsuAutorizadora(long nsuAutorizadora) {
		this.nsuAutorizadora = nsuAutorizadora;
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

	public BigDecimal getTaxaJuros() {
		return taxaJuros;
	}

	public void setTaxaJuros(BigDecimal taxaJuros) {
		this.taxaJuros = taxaJuros;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNumeroCartao() {
		return numeroCartao;
	}

	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	public String getDataVencimentoCartao() {
		return dataVencimentoCartao;
	}

	public void setDataVencimentoCartao(String dataVencimentoCartao) {
		this.dataVencimentoCartao = dataVencimentoCartao;
	}

	/**
	 * @return as linhas (String[]) de cada via do cupom, pela via (VIA_CLIENTE, ...)
	 */
	public Map getCupons() {
		return cupons;
	}

	public void setCupom(String via, String[] linhas) {
		cupons.put(via, linhas);
	}

	public String toString() {
		return "SaidaCTFClient[operacao=" + operacao + ", transacao=" + numeroTransacao + ", retorno=" + codigoRetorno
				+ ", nsuCTF=" + nsuCTF + ", valor=" + valorTransacao + "]";
	}
}
