/*
 * Pairs a Dado value with an int type code, so Generica can keep a list of mixed values. The
 * constants DADO_INTEGER to DADO_PERCENTUAL are the codes that Generica.addValor(String, int)
 * knows how to parse.
 */
package com.fensaro.info.movimento;

import com.fensaro.info.tiposGerais.Dado;

import java.io.Serializable;

public class DadoGenericoMovimento implements Serializable{
	
	public static final int DADO_INTEGER = 0;
	public static final int DADO_CSIBIGDECIMAL = 1;
	public static final int DADO_STRING = 2;
	public static final int DADO_DATA = 3;
	public static final int DADO_MONETARIO = 4;
	public static final int DADO_PERCENTUAL = 5;
	
	/**
	 * Stays -1 when the no-argument constructor is used, until setTipoDado runs; neither the
	 * constructor nor the setter checks the value against the constants.
	 */
	private int tipoDado = -1;
	private Dado valor;
	
	public DadoGenericoMovimento() {
	}
	
	public DadoGenericoMovimento(Dado valor, int tipo){
		this.valor = valor;
		tipoDado = tipo;
	}
	public int getTipoDado() {
		return tipoDado;
	}
	public Dado getValor() {
		return valor;
	}
	public void setTipoDado(int newTipoDado) {
		tipoDado = newTipoDado;
	}
	public void setValor(Dado newValor) {
		valor = newValor;
	}
}
