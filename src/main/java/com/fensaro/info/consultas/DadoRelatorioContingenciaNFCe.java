/*
 * Carries one report row through RelatorioBean as nineteen String fields, with no parsing,
 * checking or formatting done here. Values come in through one of three constructors or the
 * setters and go out unchanged through the getters.
 */
package com.fensaro.info.consultas;

import com.fensaro.components.sp.web.relatorio.RelatorioBean;

public class DadoRelatorioContingenciaNFCe implements RelatorioBean {

	private String nuLoja;

	private String nmLoja;
	
	private String nmFranApelido;

	private String nuPdv;

	/**
	 * Kept as the text the caller gives, so its format is entirely the caller's.
	 */
	private String dtTransacao;

	private String nuNotaNFCE;
	
	private String serieNFCE;

	private String numeroCupom;
	
	private String valorTransacaoVenda;

	private String status;
	
	/**
	 * Filled only by the one-argument constructor or setValorTotal; the full constructor leaves it
	 * null.
	 */
	private String valorTotal;

	private String nsu;
	
	/**
	 * The product fields are set together by the full constructor, giving one set of product
	 * values per row.
	 */
	private String codProduto;
	
	private String descProduto;
	
	private String qtdProduto;
	
	private String valorProduto;
	
	private String valorDescProduto;
	
	private String valorTotalProduto;
	
	private String qtdNotasContingencia;

	/**
	 * Leaves every field null, so rows built this way are filled through the setters.
	 */
	public DadoRelatorioContingenciaNFCe() {
		super();
	}
	
	/**
	 * Builds a row where only valorTotal is set and every other field stays null.
	 */
	public DadoRelatorioContingenciaNFCe(String valorTotal) {
		super();
		this.valorTotal = valorTotal;
	}
	
	
	/**
	 * Copies its arguments into the matching fields; nmFranApelido and valorTotal are not among
	 * them and stay null until their setters run.
	 */
	public DadoRelatorioContingenciaNFCe(
							String nuLoja,
							String nmLoja,
							String nuPdv,
							String dtTransacao,
							String dtTransacaoFim,
							String nuNotaNFCE,
							String serieNFCE,
							String numeroCupom,
							String valorTransacaoVenda,
							String status,
							String nsu,
							String codProduto,
							String descProduto,
							String qtdProduto,
							String valorProduto,
							String valorDescProduto,
							String valorTotalProduto,
							String qtdNotasContingencia
		) {
		super();
		this.nuLoja = nuLoja;
		this.nmLoja = nmLoja;
		this.nuPdv = nuPdv;
		this.dtTransacao = dtTransacao;
		this.nuNotaNFCE = nuNotaNFCE;
		this.serieNFCE = serieNFCE;
		this.numeroCupom = numeroCupom;
		this.valorTransacaoVenda = valorTransacaoVenda;
		this.status = status;
		this.nsu = nsu;
		// Produto
		this.codProduto = codProduto;
		this.descProduto = descProduto;
		this.qtdProduto = qtdProduto;
		this.valorProduto = valorProduto;
		this.valorDescProduto = valorDescProduto;
		this.valorTotalProduto = valorTotalProduto;
		this.qtdNotasContingencia = qtdNotasContingencia;
	}

	/**
	 * Getters return the stored reference with no default, so a field never set reads as null.
	 */
	public String getNuLoja() {
		return nuLoja;
	}

	public void setNuLoja(String nuLoja) {
		this.nuLoja = nuLoja;
	}

	public String getNmLoja() {
		return nmLoja;
	}

	public void setNmLoja(String nmLoja) {
		this.nmLoja = nmLoja;
	}

	public String getNmFranApelido() {
		return nmFranApelido;
	}

	/**
	 * The only place nmFranApelido is filled, since no constructor sets it.
	 */
	public void setNmFranApelido(String nmFranApelido) {
		this.nmFranApelido = nmFranApelido;
	}

	public String getNuPdv() {
		return nuPdv;
	}

	public void setNuPdv(String nuPdv) {
		this.nuPdv = nuPdv;
	}

	public String getDtTransacao() {
		return dtTransacao;
	}

	public void setDtTransacao(String dtTransacao) {
		this.dtTransacao = dtTransacao;
	}

	public String getNuNotaNFCE() {
		return nuNotaNFCE;
	}

	public void setNuNotaNFCE(String nuNotaNFCE) {
		this.nuNotaNFCE = nuNotaNFCE;
	}

	public String getSerieNFCE() {
		return serieNFCE;
	}

	public void setSerieNFCE(String serieNFCE) {
		this.serieNFCE = serieNFCE;
	}

	public String getValorTransacaoVenda() {
		return valorTransacaoVenda;
	}

	public void setValorTransacaoVenda(String valorTransacaoVenda) {
		this.valorTransacaoVenda = valorTransacaoVenda;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public String getCodProduto() {
		return codProduto;
	}

	public void setCodProduto(String codProduto) {
		this.codProduto = codProduto;
	}

	public String getDescProduto() {
		return descProduto;
	}

	public void setDescProduto(String descProduto) {
		this.descProduto = descProduto;
	}

	public String getQtdProduto() {
		return qtdProduto;
	}

	public void setQtdProduto(String qtdProduto) {
		this.qtdProduto = qtdProduto;
	}

	public String getValorProduto() {
		return valorProduto;
	}

	public void setValorProduto(String valorProduto) {
		this.valorProduto = valorProduto;
	}

	public String getValorDescProduto() {
		return valorDescProduto;
	}

	public void setValorDescProduto(String valorDescProduto) {
		this.valorDescProduto = valorDescProduto;
	}

	public String getValorTotalProduto() {
		return valorTotalProduto;
	}

	public void setValorTotalProduto(String valorTotalProduto) {
		this.valorTotalProduto = valorTotalProduto;
	}

	public String getQtdNotasContingencia() {
		return qtdNotasContingencia;
	}

	public void setQtdNotasContingencia(String qtdNotasContingencia) {
		this.qtdNotasContingencia = qtdNotasContingencia;
	}

	public String getNumeroCupom() {
		return numeroCupom;
	}

	/**
	 * Like the other setters, stores any text or null without checking it.
	 */
	public void setNumeroCupom(String numeroCupom) {
		this.numeroCupom = numeroCupom;
	}

}
