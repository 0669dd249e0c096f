/*
 * Holds seven values of one record in package-private fields, with a getter and setter for each,
 * and renders them as a single line of text joined by a separator.
 */
package com.fensaro.services.AtualizadorNotasNfce;

import com.fensaro.info.datas.Data;

public class TransNotasForaSequencia {

	/**
	 * Strings start empty and ints start at 0, so a record with no setters called prints with no
	 * null text except for the date, which starts null.
	 */
	String numeroLoja = "";
	String codComponente = "";
	int nfceFaltante = 0;
	int diferenca = 0;
	int numeroNfce = 0;
	Data dataTransacao = null;
	int nsu = 0;

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public String getCodComponente() {
		return codComponente;
	}

	public void setCodComponente(String codComponente) {
		this.codComponente = codComponente;
	}

	public int getNfceFaltante() {
		return nfceFaltante;
	}

	public void setNfceFaltante(int nfceFaltante) {
		this.nfceFaltante = nfceFaltante;
	}

	public int getDiferenca() {
		return diferenca;
	}

	public void setDiferenca(int diferenca) {
		this.diferenca = diferenca;
	}

	public int getNumeroNfce() {
		return numeroNfce;
	}

	public void setNumeroNfce(int numeroNfce) {
		this.numeroNfce = numeroNfce;
	}

	public Data getDataTransacao() {
		return dataTransacao;
	}

	public void setDataTransacao(Data dataTransacao) {
		this.dataTransacao = dataTransacao;
	}

	public int getNsu() {
		return nsu;
	}

	public void setNsu(int nsu) {
		this.nsu = nsu;
	}

	public String toString(){

		// Joins the values in field order with " || " between them; string concatenation turns a
		// null date into the word null, so a fresh object prints " ||  || 0 || 0 || 0 || null ||
		// 0".
		return getNumeroLoja()+" || "+getCodComponente()
		+" || "+getNfceFaltante()+" || "+getDiferenca()+" || "
		+getNumeroNfce()+" || "+getDataTransacao()+" || "+getNsu();
	}

	
}
