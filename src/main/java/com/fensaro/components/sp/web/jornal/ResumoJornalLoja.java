package com.fensaro.components.sp.web.jornal;

public class ResumoJornalLoja {
	/*
	 * atributo que ira conter o nome ou numero do componente..
	 */
	private String componente = "";
	
	/*
	 * atributo que ira conter o numero da loja..
	 */
	private String numeroLoja = "";
		
	private int numeroLote = 0;
	
	/*
	 * atributo que acumula a quantidade de sucessos obtidos pelo componente.
	 */
	private int qtdok = 0;
	
	/*
	 * atributo onde acumula a quantidade de erros obtidos pelo componente.
	 */
	private int qtderro = 0;
	
	/*
	 * atributo que ira identificar se houve problema em um PDV da Loja.
	 * 
	 * SE FOR TRUE INDICA QUE TEM PDV COM PROBLEMA
	 * 
	 */
	private boolean erroPdv = false;

	
	public ResumoJornalLoja(String componente,String loja,int lote,int qtdok, int qtderro,boolean erroPdv) {
		super();
		this.componente = componente;
		this.numeroLoja = loja;
		this.numeroLote = lote;
		this.qtdok = qtdok;
		this.qtderro = qtderro;
		this.erroPdv = erroPdv;
	}
	
		
	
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
	
	/**
	 * @return Returns the componente.
	 */
	public String getComponente() {
		return componente;
	}
	/**
	 * @param componente
	 *            The componente to set.
	 */
	public void setComponente(String componente) {
		this.componente = componente;
	}	
}
