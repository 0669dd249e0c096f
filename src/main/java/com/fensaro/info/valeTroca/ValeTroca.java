/*
 * Value holder for one exchange voucher and the sale it came from. One constructor identifies the
 * voucher by transaction key and NSU, and the other by voucher number; both also set the
 * transaction date and amount. Every other field keeps its default (null or 0) until its setter is
 * called, and the class has no behaviour beyond its accessors.
 */
package com.fensaro.info.valeTroca;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class ValeTroca implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the first constructor or the setter, so a voucher created by number has null
	 * here.
	 */
	private ChaveTransacao chaveTransacao; 
	private int nsu;
	/**
	 * Set only by the second constructor or its setter, so it is 0 for a voucher created from a
	 * transaction key.
	 */
	private int numValeTroca;
	/**
	 * The field name is capitalised, which lets setMAC assign it without this.
	 */
	private int MAC;
	private Data dataTransacao;
	private CSIBigDecimal valor;
	/**
	 * Neither constructor sets the operator, so it stays null until setOperador is called.
	 */
	private String operador; 
	

	
	public ValeTroca(ChaveTransacao chaveTransacao, int nsu, Data dataTransacao, CSIBigDecimal valor) {

		super();
		this.chaveTransacao = chaveTransacao;
		this.nsu = nsu ;
		this.dataTransacao = dataTransacao;
		this.valor = valor;
	}
	
	/**
	 * The parameter numValetroca is stored into numValeTroca, while nsu and chaveTransacao stay at
	 * 0 and null.
	 */
	public ValeTroca(int numValetroca, Data dataTransacao, CSIBigDecimal valor) {

		super();
		this.numValeTroca = numValetroca;
		this.dataTransacao = dataTransacao;
		this.valor = valor;
	}

	/**
	 * @return Returns the chaveTransacao.
	 */
	public ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}
	/**
	 * @param chaveTransacao The chaveTransacao to set.
	 */
	public void setChaveTransacao(ChaveTransacao chaveTransacao) {
		this.chaveTransacao = chaveTransacao;
	}
	/**
	 * @return Returns the nsu.
	 */
	public int getNsu() {
		return nsu;
	}
	/**
	 * @param nsu The nsu to set.
	 */
	public void setNsu(int nsu) {
		this.nsu = nsu;
	}
	/**
	 * @return Returns the dataTransacao.
	 */
	public Data getDataTransacao() {
		return dataTransacao;
	}
	/**
	 * @param dataTransacao The dataTransacao to set.
	 */
	public void setDataTransacao(Data dataTransacao) {
		this.dataTransacao = dataTransacao;
	}
	/**
	 * @return Returns the valor.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	/**
	 * @param valor The valor to set.
	 */
	public void setValor(CSIBigDecimal valor) {
		this.valor = valor;
	}

	public int getNumValeTroca() {
		return numValeTroca;
	}

	public void setNumValeTroca(int numValeTroca) {
		this.numValeTroca = numValeTroca;
	}

	public int getMAC() {
		return MAC;
	}

	public void setMAC(int mac) {
		MAC = mac;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}
	
	
	
}
