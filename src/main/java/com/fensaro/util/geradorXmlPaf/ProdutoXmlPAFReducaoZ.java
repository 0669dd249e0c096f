/*
 * Holds one product's sale totals as a serializable bean of String fields with a getter and a
 * setter each, storing and returning values as text without parsing or checks.
 */
package com.fensaro.util.geradorXmlPaf;

import java.io.Serializable;

public class ProdutoXmlPAFReducaoZ implements Serializable{
	
	/**
	 * Serialization compares this value when reading, so changing it stops previously serialized
	 * instances from loading.
	 */
	private static final long serialVersionUID = -1950426969576500524L;
	private String descricao = "";
	/**
	 * Code, quantity and the four money fields default to "0", and descriptive fields default to
	 * the empty string, so no getter returns null until a setter stores one.
	 */
	private String codigoGtin = "0";
	private String codigoCEST = "";
	private String codigoNCM = "";
	private String codigoProprio = "";
	private String quantidade = "0";
	private String unidade = "";
	/**
	 * These zero defaults are a bare "0" with no decimal places, so callers that need a fixed
	 * format must supply it.
	 */
	private String valorDesconto = "0";
	private String valorAcrescimo = "0";
	private String valorCancelamento = "0";
	private String valorTotalLiquido = "0";	
	
	public String getDescricao() {
		return descricao;
	}
	/**
	 * Setters assign the argument directly, null included; nothing is trimmed or converted.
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
	public String getUnidade() {
		return unidade;
	}
	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
	public String getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(String valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	public String getValorAcrescimo() {
		return valorAcrescimo;
	}
	public void setValorAcrescimo(String valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}
	public String getValorCancelamento() {
		return valorCancelamento;
	}
	public void setValorCancelamento(String valorCancelamento) {
		this.valorCancelamento = valorCancelamento;
	}
	public String getValorTotalLiquido() {
		return valorTotalLiquido;
	}
	public void setValorTotalLiquido(String valorTotalLiquido) {
		this.valorTotalLiquido = valorTotalLiquido;
	}

	

	
	
}
