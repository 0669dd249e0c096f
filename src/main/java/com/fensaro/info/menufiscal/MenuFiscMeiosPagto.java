/*
 * Mutable record with one getter and setter per field: codes for company, store and component, a
 * document type, a numeric form code with its description, an amount kept as BigDecimal and a
 * Data. It extends ObjetoCadastro and implements IntDados, and here getChave and getDados return
 * null instead of building a key or a data object.
 */
package com.fensaro.info.menufiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

import java.math.BigDecimal;

public class MenuFiscMeiosPagto extends ObjetoCadastro implements IntDados {

	/** Campo serialVersionUID para objetos serializaveis */
	private static final long serialVersionUID = 1677185645960381361L;
	
	private String codigoEmpresa;
	private String numeroLoja;
	private String codigoComponente;
	private String tipoDocumento;
	private String descricaoForma;
	/**
	 * BigDecimal keeps the accumulated amount exact, with none of the binary rounding a double
	 * would introduce when values are summed.
	 */
	private BigDecimal valorAcumulado;
	private Data dataAcumulacao;
	/**
	 * Being a primitive int, an unset form code reads as 0, while every String, BigDecimal and
	 * Data field defaults to null.
	 */
	private int codigoForma;

	public String getCodigoEmpresa() {
  	return codigoEmpresa;
  }

	public void setCodigoEmpresa(String codigoEmpresa) {
  	this.codigoEmpresa = codigoEmpresa;
  }

	public String getNumeroLoja() {
  	return numeroLoja;
  }

	public void setNumeroLoja(String numeroLoja) {
  	this.numeroLoja = numeroLoja;
  }

	public String getCodigoComponente() {
  	return codigoComponente;
  }

	public void setCodigoComponente(String codigoComponente) {
  	this.codigoComponente = codigoComponente;
  }

	public String getTipoDocumento() {
  	return tipoDocumento;
  }

	public void setTipoDocumento(String tipoDocumento) {
  	this.tipoDocumento = tipoDocumento;
  }

	public String getDescricaoForma() {
  	return descricaoForma;
  }

	public void setDescricaoForma(String descricaoForma) {
  	this.descricaoForma = descricaoForma;
  }

	public BigDecimal getValorAcumulado() {
  	return valorAcumulado;
  }

	public void setValorAcumulado(BigDecimal valorAcumulado) {
  	this.valorAcumulado = valorAcumulado;
  }

	public Data getDataAcumulacao() {
  	return dataAcumulacao;
  }

	public void setDataAcumulacao(Data dataAcumulacao) {
  	this.dataAcumulacao = dataAcumulacao;
  }

	public int getCodigoForma() {
  	return codigoForma;
  }

	public void setCodigoForma(int codigoForma) {
  	this.codigoForma = codigoForma;
  }

	public Chave getChave() {
		return null;
	}

	/**
	 * Delegates to getChave and to that key's toString, so its result follows whatever key
	 * getChave returns.
	 */
	public String getChaveString() {
		Chave chave = getChave();
		return chave.toString();
	}

	public DadosGerais getDados() {
		return null;
	}

}
