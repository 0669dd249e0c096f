/*
 * Holds one sale record of IMEI handsets as plain text fields and a list of IMEIs. Every field is
 * mutable, starts null and is stored exactly as given. The fields it shares with
 * HistoricoTrocaDevolucao are declared again here rather than inherited, so a change to them has
 * to be repeated in both classes.
 */
package com.belrelia.model.bean.altsa.imei;

import java.io.Serializable;
import java.util.List;

/**
 * The sale of handsets with IMEI that the PDV registers in the IMEI web service of the customer\n(the envelope of RequestRegistrarVendaIMEI).
 */
public class HistoricoVenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigoArtigo;
	private String codigoChapa;
	private String descricaoColaborador;
	private String cpf;
	private String nomeCliente;
	/**
	 * cupomFiscal and notaFiscal are independent; either, both or neither may be set.
	 */
	private String cupomFiscal;
	private String notaFiscal;
	/**
	 * dataVenda is a String, not a Date: no format is imposed here, so the text is stored exactly
	 * as the caller built it and nothing rejects an invalid date.
	 */
	private String dataVenda;
	private String tipoProcesso;
	private String transmissao;
	private String codigoEstabelecimentoOrigem;
	private String numeroCaixa;
	/**
	 * A raw List stored by reference; items that are added to the caller's list after setImeis
	 * also appear here.
	 */
	private List imeis;

	public String getCodigoArtigo() {
		return codigoArtigo;
	}

	public void setCodigoArtigo(String codigoArtigo) {
		this.codigoArtigo = codigoArtigo;
	}

	public String getCodigoChapa() {
		return codigoChapa;
	}

	public void setCodigoChapa(String codigoChapa) {
		this.codigoChapa = codigoChapa;
	}

	public String getDescricaoColaborador() {
		return descricaoColaborador;
	}

	public void setDescricaoColaborador(String descricaoColaborador) {
		this.descricaoColaborador = descricaoColaborador;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCupomFiscal() {
		return cupomFiscal;
	}

	public void setCupomFiscal(String cupomFiscal) {
		this.cupomFiscal = cupomFiscal;
	}

	public String getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(String notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	public String getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(String dataVenda) {
		this.dataVenda = dataVenda;
	}

	public String getTipoProcesso() {
		return tipoProcesso;
	}

	public void setTipoProcesso(String tipoProcesso) {
		this.tipoProcesso = tipoProcesso;
	}

	public String getTransmissao() {
		return transmissao;
	}

	public void setTransmissao(String transmissao) {
		this.transmissao = transmissao;
	}

	public String getCodigoEstabelecimentoOrigem() {
		return codigoEstabelecimentoOrigem;
	}

	public void setCodigoEstabelecimentoOrigem(String codigoEstabelecimentoOrigem) {
		this.codigoEstabelecimentoOrigem = codigoEstabelecimentoOrigem;
	}

	public String getNumeroCaixa() {
		return numeroCaixa;
	}

	public void setNumeroCaixa(String numeroCaixa) {
		this.numeroCaixa = numeroCaixa;
	}

	public List getImeis() {
		return imeis;
	}

	/**
	 * Accepts null or an empty list without complaint, and getImeis then returns that value
	 * unchanged.
	 */
	public void setImeis(List imeis) {
		this.imeis = imeis;
	}
}
