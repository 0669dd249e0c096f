package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosFiscaisTrocoCartao extends DadosGerais {

	private static final long serialVersionUID = 6892332509575950919L;
	
	/**
	 * This is a plain data holder with no line formatting, because it extends DadosGerais directly
	 * and not DadosFiscalMovimentoECF.
	 */
	private DadoLong cnpjCredenciadora;
	private DadoLong CCF;
	private DadoLong COO;
	private DadoLong valorTroco;
	private DadoData dataTroco;
	private DadoLong cpfAdquirente;
	private DadoLong numeroTitulo;
	
	
	/**
	 * There is nothing to reset, because the fields are plain references.
	 */
	public void resetAtualizaCampos() {
		
		//NOP
	}


	/**
	 * @return the cnpjCredenciadora
	 */
	public DadoLong getCnpjCredenciadora() {
		return cnpjCredenciadora;
	}


	/**
	 * @param cnpjCredenciadora the cnpjCredenciadora to set
	 */
	public void setCnpjCredenciadora(DadoLong cnpjCredenciadora) {
		this.cnpjCredenciadora = cnpjCredenciadora;
	}


	/**
	 * @return the cCF
	 */
	public DadoLong getCCF() {
		return CCF;
	}


	/**
	 * @param cCF the cCF to set
	 */
	public void setCCF(DadoLong cCF) {
		// The field is uppercase, so the assignment has no "this." prefix; the parameter name
		// differs only in case.
		CCF = cCF;
	}


	/**
	 * @return the cOO
	 */
	public DadoLong getCOO() {
		return COO;
	}


	/**
	 * @param cOO the cOO to set
	 */
	public void setCOO(DadoLong cOO) {
		COO = cOO;
	}


	/**
	 * @return the valorTroco
	 */
	public DadoLong getValorTroco() {
		return valorTroco;
	}


	/**
	 * @param valorTroco the valorTroco to set
	 */
	public void setValorTroco(DadoLong valorTroco) {
		this.valorTroco = valorTroco;
	}


	/**
	 * @return the dataTroco
	 */
	public DadoData getDataTroco() {
		return dataTroco;
	}


	/**
	 * @param dataTroco the dataTroco to set
	 */
	public void setDataTroco(DadoData dataTroco) {
		this.dataTroco = dataTroco;
	}


	/**
	 * @return the cpfAdquirente
	 */
	public DadoLong getCpfAdquirente() {
		return cpfAdquirente;
	}


	/**
	 * @param cpfAdquirente the cpfAdquirente to set
	 */
	public void setCpfAdquirente(DadoLong cpfAdquirente) {
		this.cpfAdquirente = cpfAdquirente;
	}


	/**
	 * @return the numeroTitulo
	 */
	public DadoLong getNumeroTitulo() {
		return numeroTitulo;
	}


	/**
	 * @param numeroTitulo the numeroTitulo to set
	 */
	public void setNumeroTitulo(DadoLong numeroTitulo) {
		this.numeroTitulo = numeroTitulo;
	}

}
