package com.fensaro.components.sp.web.jornal;

public class ResumoJornal {

	private String numeroLoja = "";
	
	
	
	private int numeroLote = 0;
	
	/*
	 * atributo que acumula a quantidade de sucessos obtidos pelas lojas.
	 */
	private int qtdok = 0;
	
	/*
	 * atributo onde acumula a quantidade de erros obtidos pelas lojas.
	 */
	private int qtderro = 0;
	
	/*
	 * atributo que ira identificar se houve problema em um PDV da Loja.
	 * 
	 * SE FOR TRUE INDICA QUE TEM PDV COM PROBLEMA
	 * 
	 */
	private boolean erroPdv = false;

	
	public ResumoJornal(String loja,int lote,int qtdok, int qtderro,boolean erroPdv) {
		super();
		this.numeroLoja = loja;
		this.numeroLote = lote;
		this.qtdok = qtdok;
		this.qtderro = qtderro;
		this.erroPdv = erroPdv;
	}
	
	
	/**
	 * @return Returns the numeroLote.
	 */
	public int getNumeroLote() {
		return numeroLote;
	}

	/**
	 * @param numeroLote
	 *            The numeroLote to set.
	 */
	public void setNumeroLote(int numeroLote) {
		this.numeroLote = numeroLote;
	}	
	
	
	
	/**
	 * @return Returns the qtderro.
	 */
	public int getQtderro() {
		return qtderro;
	}

	/**
	 * @param qtderro
	 *            The qtderro to set.
	 */
	public void setQtderro(int qtderro) {
		this.qtderro = qtderro;
	}

	/**
	 * @return Returns the qtdok.
	 */
	public int getQtdok() {
		return qtdok;
	}

	/**
	 * @param qtdok
	 *            The qtdok to set.
	 */
	public void setQtdok(int qtdok) {
		this.qtdok = qtdok;
	}

	/**
	 * @return Returns the numeroLoja.
	 */
	public String getNumeroLoja() {
		return numeroLoja;
	}

	/**
	 * @param numeroLoja
	 *            The numeroLoja to set.
	 */
	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public boolean isErroPdv() {
		return erroPdv;
	}

	public void setErroPdv(boolean erroPdv) {
		this.erroPdv = erroPdv;
	}
	
	
}
