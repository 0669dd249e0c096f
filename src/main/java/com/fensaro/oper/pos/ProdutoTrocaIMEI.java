/*
 * Extends the exchanged-product data with chapa code, EAN, colaborador description, IMEI list,
 * process type, transmission, origin establishment and numeroCaixa, all through plain accessors,
 * while the defaults inherited from ProdutoTroca still apply.
 */
package com.fensaro.oper.pos;

import java.io.Serializable;
import java.util.ArrayList;

public class ProdutoTrocaIMEI  extends ProdutoTroca  implements Serializable{

	private static final long serialVersionUID = 4548036185711685359L;

	private String codigoChapa;
	private String codigoEan;
	private String descricaoColaborador;
	/**
	 * Starts as an empty raw ArrayList, so getImeis returns null only after setImeis(null); the
	 * element type is not enforced.
	 */
	private ArrayList imeis = new ArrayList();
	private String tipoProcesso;
	private String transmissao;
	private String codigoEstabelecimentoOrigem;
	private String numeroCaixa;



	public String getCodigoChapa() {
		return codigoChapa;
	}
	public void setCodigoChapa(String codigoChapa) {
		this.codigoChapa = codigoChapa;
	}
	public String getCodigoEan() {
		return codigoEan;
	}
	public void setCodigoEan(String codigoEan) {
		this.codigoEan = codigoEan;
	}
	public String getDescricaoColaborador() {
		return descricaoColaborador;
	}
	public void setDescricaoColaborador(String descricaoColaborador) {
		this.descricaoColaborador = descricaoColaborador;
	}
	/**
	 * Returns the live list, so adding to it changes this object's IMEIs directly.
	 */
	public ArrayList getImeis() {
		return imeis;
	}
	public void setImeis(ArrayList imeis) {
		this.imeis = imeis;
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
	/**
	 * @return the numeroCaixa
	 */
	public String getNumeroCaixa() {
		return numeroCaixa;
	}
	/**
	 * @param numeroCaixa the numeroCaixa to set
	 */
	public void setNumeroCaixa(String numeroCaixa) {
		this.numeroCaixa = numeroCaixa;
	}
}
