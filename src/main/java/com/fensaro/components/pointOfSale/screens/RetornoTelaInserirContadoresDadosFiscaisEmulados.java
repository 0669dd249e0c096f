package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaInserirContadoresDadosFiscaisEmulados {

	/**
	 * Variavel pra retornar o código de retorno do botão da tela
	 */
	private int tipoRetorno = 1;
	
	/**
	 * Protected, so code outside this package and its subclasses compares against raw 0 and 1.
	 */
	protected final static int BUTTON_OK = 0;
	protected final static int BUTTON_CANCEL = 1;
	
	/**
	 * Kept as text rather than numbers; qtdReducoes, coo and gtDia are all null until set.
	 */
	private String qtdReducoes;
	
	private String coo;
	
	private CSIBigDecimal gtDia;
	
	
	/**
	 * Método get pra retornar o código de retorno do botão da tela
	 * 
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}


		/**
	 * Método set pra setar o código de retorno do botão da tela
	 * 
	 */
	public void setTipoRetorno(int newTipoRetorno) {
		this.tipoRetorno = newTipoRetorno;
	}


	
	public String getQtdReducoes() {
		return qtdReducoes;
	}
	
	public void setQtdReducoes(String qtdReducoes) {
		this.qtdReducoes = qtdReducoes;
	}



	public String getCoo() {
		return coo;
	}



	public void setCoo(String coo) {
		this.coo = coo;
	}



	public CSIBigDecimal getGtDia() {
		return gtDia;
	}



	public void setGtDia(CSIBigDecimal gtDia) {
		this.gtDia = gtDia;
	}
	
	

}
