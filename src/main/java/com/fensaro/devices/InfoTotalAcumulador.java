/*
 * Describes one accumulator as a code, a description, a count and a value, held in a mutable bean
 * with a getter and setter for each. It can be built empty and filled through setters, or built
 * with code, count and value in one call. It also exposes five public string constants.
 */
package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

public class InfoTotalAcumulador
{
	private int quantidade = 0;
	/**
	 * Unlike the other holders in this package, which call getZero(), this field starts as the
	 * static CSIBigDecimal.ZERO reference, so every default-built instance holds the same object.
	 */
	private CSIBigDecimal valor = CSIBigDecimal.ZERO;
	private String codigoAcumulador = "";
	private String descricaoAcumulador = "";
	public static final String TROCO = "TROCO";
	public static final String ACRESCIMO_ICMS = "ACRESCIMO_ICMS";
	public static final String ACRESCIMO_ISS = "ACRESCIMO_ISS";
	public static final String DESCONTO = "DESCONTO";
	public static final String ITEMS_CANCELADOS = "ITEMS_CANCELADOS";

	public String getDescricaoAcumulador()
	{
		return descricaoAcumulador;
	}

	public void setDescricaoAcumulador(String descricaoAcumulador)
	{
		this.descricaoAcumulador = descricaoAcumulador;
	}

	public int getQuantidade()
	{
		return quantidade;
	}

	public void setQuantidade(int quantidade)
	{
		this.quantidade = quantidade;
	}

	public CSIBigDecimal getValor()
	{
		return valor;
	}

	public void setValor(CSIBigDecimal valor)
	{
		this.valor = valor;
	}

	public String getCodigoAcumulador()
	{
		return codigoAcumulador;
	}

	public void setCodigoAcumulador(String codigoAcumulador)
	{
		this.codigoAcumulador = codigoAcumulador;
	}
	
	/**
	 * Keeps the defaults: quantity 0, value CSIBigDecimal.ZERO, and empty strings for code and
	 * description.
	 */
	public InfoTotalAcumulador()
	{
		super();
	}
	
	/**
	 * Sets code, count and value. The description stays the empty string until
	 * setDescricaoAcumulador is called.
	 */
	public InfoTotalAcumulador(String codigoAcumulador, int quantidade, CSIBigDecimal valor)
	{
		super();
		this.codigoAcumulador = codigoAcumulador;
		this.quantidade = quantidade;
		this.valor = valor;
	}
}
