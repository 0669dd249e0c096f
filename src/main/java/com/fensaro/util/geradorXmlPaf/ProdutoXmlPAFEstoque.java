/*
 * Holds one product's stock record as a serializable bean whose values, numbers and codes
 * included, are all kept as Strings, with a getter and a setter for each field. Nothing is parsed,
 * formatted or validated here, so callers read back exactly the text they stored, and the defaults
 * below are what a reader gets for any field that was never set.
 */
package com.fensaro.util.geradorXmlPaf;

import java.io.Serializable;

public class ProdutoXmlPAFEstoque implements Serializable {
	
	/**
	 * Java serialization checks this value when reading an instance back, so changing it makes
	 * previously serialized objects of this class fail to load.
	 */
	private static final long serialVersionUID = 6547005530301112910L;
	
	/**
	 * Text fields default to the empty string rather than null, so a newly built object can be
	 * read without null checks.
	 */
	private String descricao = "";
	/**
	 * The GTIN defaults to "0", not empty, as do the quantity and most of the value fields.
	 */
	private String codigoGtin = "0";
	private String codigoCEST = "";
	private String codigoNCM = "";
	private String codigoProprio = "";
	private String quantidade = "0";
	/**
	 * Unlike quantidade, this total quantity starts empty, so an unset value reads as "" rather
	 * than "0".
	 */
	private String quantidadeTotalAquisicao = "";
	private String unidade = "";
	private String valorUnitario = "";
	private String valorTotalAquisicao = "0";
	/**
	 * This is the only default written with a comma decimal separator and two places; the other
	 * numeric defaults are a bare "0".
	 */
	private String valorTotalICMSDebitoFornecedor = "0,00";
	private String valorBaseCalculoICMSST = "0";
	private String valorTotalICMSST = "0";
	private String situacaoTributaria = "";
	private String aliquota = "";
	/**
	 * Starts empty like the two fields after it, and any text is accepted.
	 */
	private String isArredondado = "";
	private String ippt = "";
	private String situacaoEstoque = "";

	public String getDescricao() {
		return descricao;
	}
	/**
	 * Setters store the argument as given, null included; a null replaces the default and the
	 * getter then returns it.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getCodigoGtin() {
		return codigoGtin;
	}
	public void setCodigoGtin(String codigoGtin) {
		this.codigoGtin = codigoGtin;
	}
	public String getCodigoCEST() {
		return codigoCEST;
	}
	public void setCodigoCEST(String codigoCEST) {
		this.codigoCEST = codigoCEST;
	}
	
	public String getCodigoNCM() {
		return codigoNCM;
	}
	public void setCodigoNCM(String codigoNCM) {
		this.codigoNCM = codigoNCM;
	}
	public String getCodigoProprio() {
		return codigoProprio;
	}
	public void setCodigoProprio(String codigoProprio) {
		this.codigoProprio = codigoProprio;
	}
	public String getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}
	public String getQuantidadeTotalAquisicao() {
		return quantidadeTotalAquisicao;
	}
	public void setQuantidadeTotalAquisicao(String quantidadeTotalAquisicao) {
		this.quantidadeTotalAquisicao = quantidadeTotalAquisicao;
	}
	public String getUnidade() {
		return unidade;
	}
	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
	public String getValorUnitario() {
		return valorUnitario;
	}
	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	public String getValorTotalAquisicao() {
		return valorTotalAquisicao;
	}
	public void setValorTotalAquisicao(String valorTotalAquisicao) {
		this.valorTotalAquisicao = valorTotalAquisicao;
	}
	public String getValorTotalICMSDebitoFornecedor() {
		return valorTotalICMSDebitoFornecedor;
	}
	/**
	 * The text is stored unchanged, so the caller chooses the decimal separator, while the default
	 * uses a comma.
	 */
	public void setValorTotalICMSDebitoFornecedor(String valorTotalICMSDebitoFornecedor) {
		this.valorTotalICMSDebitoFornecedor = valorTotalICMSDebitoFornecedor;
	}
	public String getValorBaseCalculoICMSST() {
		return valorBaseCalculoICMSST;
	}
	public void setValorBaseCalculoICMSST(String valorBaseCalculoICMSST) {
		this.valorBaseCalculoICMSST = valorBaseCalculoICMSST;
	}
	public String getValorTotalICMSST() {
		return valorTotalICMSST;
	}
	public void setValorTotalICMSST(String valorTotalICMSST) {
		this.valorTotalICMSST = valorTotalICMSST;
	}
	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}
	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}
	public String getAliquota() {
		return aliquota;
	}
	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}
	public String getIsArredondado() {
		return isArredondado;
	}
	public void setIsArredondado(String isArredondado) {
		this.isArredondado = isArredondado;
	}
	public String getIppt() {
		return ippt;
	}
	public void setIppt(String ippt) {
		this.ippt = ippt;
	}
	public String getSituacaoEstoque() {
		return situacaoEstoque;
	}
	public void setSituacaoEstoque(String situacaoEstoque) {
		this.situacaoEstoque = situacaoEstoque;
	}
	
	
}
