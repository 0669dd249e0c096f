/*
 * Holds one payment plan: its code, description, number of installments, installment and total
 * values, plan type, optional DadosSeguro and protected-purchase amounts plus an overLimite value.
 * Three constructors differ only in how many of these fields they fill. After construction,
 * callers read and change the plan only through getters and setters. No method computes, derives
 * or checks any value, so every amount is exactly what a caller supplied or the field's initial
 * value.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.util.CSIBigDecimal;

public class PlanoEvento {

	private int codigoPlano = 0;
	private String descricao = "";
	private int numeroParcelas = 0;
	/**
	 * Every constructor assigns valorParcela and valorPlano, so these two getZero() defaults are
	 * always replaced before a constructor returns.
	 */
	private CSIBigDecimal valorParcela = CSIBigDecimal.getZero();
	private CSIBigDecimal valorPlano = CSIBigDecimal.getZero();
	private DadosSeguro dadosSeguro;
	private boolean temCompraProtegida = false;
	/**
	 * No constructor takes these three amounts, so they stay CSIBigDecimal.ZERO until their
	 * setters are called.
	 */
	private CSIBigDecimal valorParcelaCompraProtegida 		= CSIBigDecimal.ZERO;
	private CSIBigDecimal valorTotalCompraProtegida 		= CSIBigDecimal.ZERO;
	private CSIBigDecimal overLimite = CSIBigDecimal.ZERO;
	
	public CSIBigDecimal getOverLimite() {
		return overLimite;
	}

	public void setOverLimite(CSIBigDecimal overLimite) {
		this.overLimite = overLimite;
	}

	/**
	 * Fills every field except the two protected-purchase amounts and overLimite. No argument is
	 * checked, so nulls are stored as given. A valorPlano that differs from numeroParcelas times
	 * valorParcela (say 3 installments of 100 with a plan value of 250) is also stored as given.
	 */
	public PlanoEvento(int codigoPlano, String descricao, int numeroParcelas, 
			CSIBigDecimal valorParcela, CSIBigDecimal valorPlano, 
			DadosSeguro dadosSeguro, boolean temCompraProtegida, int tipoPlano) {
		this.codigoPlano	 = codigoPlano; 
		this.descricao		 = descricao;
		this.numeroParcelas	 = numeroParcelas;
		this.valorParcela	 = valorParcela;
		this.valorPlano		 = valorPlano;
		this.dadosSeguro	 = dadosSeguro;
		this.temCompraProtegida = temCompraProtegida;
		// This assignment is not undone by the initializer on tipoPlano further down, because Java
		// runs all field initializers before the constructor body, wherever they sit in the class.
		this.tipoPlano		 = tipoPlano;
	}

	public boolean isTemCompraProtegida() {
		return temCompraProtegida;
	}

	public void setTemCompraProtegida(boolean temCompraProtegida) {
		this.temCompraProtegida = temCompraProtegida;
	}

	/**
	 * Every constructor sets tipoPlano, so this 0 is always replaced before any constructor
	 * returns.
	 */
	private int tipoPlano = 0;

	/**
	 * Same as the eight-argument constructor except that temCompraProtegida is not taken and stays
	 * false.
	 */
	public PlanoEvento(int codigoPlano, String descricao, int numeroParcelas, CSIBigDecimal valorParcela, CSIBigDecimal valorPlano, DadosSeguro dadosSeguro, int tipoPlano) {
		this.codigoPlano = codigoPlano;
		this.descricao = descricao;
		this.numeroParcelas = numeroParcelas;
		this.valorParcela = valorParcela;
		this.valorPlano = valorPlano;
		this.dadosSeguro = dadosSeguro;
		this.tipoPlano	 = tipoPlano;
	}
	
	/**
	 * Leaves dadosSeguro null and temCompraProtegida false, so code calling getDadosSeguro on a
	 * plan built this way gets null.
	 */
	public PlanoEvento(int cod, String desc, int numParc, CSIBigDecimal valorParc, CSIBigDecimal valorPl, int tipo){
		codigoPlano = cod;
		descricao = desc;
		numeroParcelas = numParc;
		valorParcela = valorParc;
		valorPlano = valorPl;
		this.tipoPlano = tipo;		
	}
	
	public int getCodigoPlano() {
		return codigoPlano;
	}

	public void setCodigoPlano(int codigoPlano) {
		this.codigoPlano = codigoPlano;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getNumeroParcelas() {
		return numeroParcelas;
	}

	public void setNumeroParcelas(int numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	public int getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(int tipoPlano) {
		this.tipoPlano = tipoPlano;
	}

	public CSIBigDecimal getValorParcela() {
		return valorParcela;
	}

	public void setValorParcela(CSIBigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}

	public CSIBigDecimal getValorPlano() {
		return valorPlano;
	}

	public void setValorPlano(CSIBigDecimal valorPlano) {
		this.valorPlano = valorPlano;
	}

	public DadosSeguro getDadosSeguro() {
		return dadosSeguro;
	}

	public void setDadosSeguro(DadosSeguro dadosSeguro) {
		this.dadosSeguro = dadosSeguro;
	}
	
	public CSIBigDecimal getValorParcelaCompraProtegida() {
		return valorParcelaCompraProtegida;
	}

	public void setValorParcelaCompraProtegida(
			CSIBigDecimal valorParcelaCompraProtegida) {
		this.valorParcelaCompraProtegida = valorParcelaCompraProtegida;
	}

	public CSIBigDecimal getValorTotalCompraProtegida() {
		return valorTotalCompraProtegida;
	}

	public void setValorTotalCompraProtegida(
			CSIBigDecimal valorTotalCompraProtegida) {
		this.valorTotalCompraProtegida = valorTotalCompraProtegida;
	}

}
