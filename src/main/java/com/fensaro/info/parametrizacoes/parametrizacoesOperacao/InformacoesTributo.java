/*
 * Serializable pair of a tax total and an entry string, both set in the constructor and exposed
 * only through getters.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class InformacoesTributo implements Serializable
{
	/**
	 * The constructor always overwrites this zero default, so a null argument leaves the total
	 * null.
	 */
	private CSIBigDecimal valorTributos = CSIBigDecimal.getZero();
	private String entrada;

	/**
	 * Construtor com dados básicos
	 */
	public InformacoesTributo(CSIBigDecimal phValorTributos, String phEntrada)
	{
		super();
		valorTributos = phValorTributos;
		entrada = phEntrada;
	}

	public String getEntrada()
	{
		return entrada;
	}

	public CSIBigDecimal getValorTributos()
	{
		return valorTributos;
	}

}
