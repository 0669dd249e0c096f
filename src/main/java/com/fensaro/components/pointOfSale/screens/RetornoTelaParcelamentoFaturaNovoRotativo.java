/*
 * Holds a button code, a chosen value kept as a String, and a parcel count kept as an Integer.
 */
package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaParcelamentoFaturaNovoRotativo {
	
	private int tipoRetorno;
	
	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;
	
	private String valorSelecionado;
	
	/**
	 * Boxed, so it is null until set; unboxing it to int before setQtdVezesParcelamento runs
	 * throws NullPointerException.
	 */
	private Integer qtdVezesParcelamento;
	
	public int getTipoRetorno() {
		return tipoRetorno;
	}
	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
	public String getValorSelecionado() {
		return valorSelecionado;
	}
	public void setValorSelecionado(String valorSelecionado) {
		this.valorSelecionado = valorSelecionado;
	}
	public Integer getQtdVezesParcelamento() {
		return qtdVezesParcelamento;
	}
	public void setQtdVezesParcelamento(Integer qtdVezesParcelamento) {
		this.qtdVezesParcelamento = qtdVezesParcelamento;
	}

}
