/*
 * Serializable holder for an insurance code, value, seller, plan and receipt kind. All five are
 * set in one constructor call and can be replaced one at a time through the setters.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class DadosSeguro implements Serializable 
{
	private String codigoSeguro;
	private CSIBigDecimal valorSeguro;
	private String vendedorSeguro;	
	/**
	 * plano and recebimento are plain int codes with no range check in the constructor or the
	 * setters.
	 */
	private int plano;
	private int recebimento;

	/**
	 * Stores each argument exactly as given, nulls included; valorSeguro keeps the caller's
	 * CSIBigDecimal reference.
	 */
	public DadosSeguro(String codigoSeguro,	CSIBigDecimal valorSeguro, String vendedorSeguro, int plano, int recebimento) 
	{
		super();
		this.codigoSeguro = codigoSeguro;
		this.valorSeguro = valorSeguro;
		this.vendedorSeguro = vendedorSeguro;
		this.plano = plano;
		this.recebimento = recebimento;
	}

	public String getCodigoSeguro()
	{
		return codigoSeguro;
	}

	public void setCodigoSeguro(String newCodigoSeguro)
	{
		codigoSeguro = newCodigoSeguro;
	}

	public int getPlano()
	{
		return plano;
	}

	public void setPlano(int newPlano)
	{
		plano = newPlano;
	}
	
	public int getRecebimento()
	{
		return recebimento;
	}
	
	public void setRecebimento(int newRecebimento)
	{
		recebimento = newRecebimento;
	}
	
	public CSIBigDecimal getValorSeguro()
	{
		return valorSeguro;
	}

	public void setValorSeguro(CSIBigDecimal newValorSeguro)
	{
		valorSeguro = newValorSeguro;
	}

	public String getVendedorSeguro()
	{
		return vendedorSeguro;
	}

	public void setVendedorSeguro(String newVendedorSeguro)
	{
		vendedorSeguro = newVendedorSeguro;
	}

	private static final long serialVersionUID = 3257286945939075385L;
	
	


}
