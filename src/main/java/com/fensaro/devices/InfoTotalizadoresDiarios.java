/*
 * Holds daily totals as five CSIBigDecimal amounts plus an int count of cancelled documents. All
 * of them are supplied to the single constructor and read back through getters only. No setters
 * exist, so an instance is fixed once built, and its contents are exactly what the caller passed
 * in.
 */
package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

public class InfoTotalizadoresDiarios
{
	private CSIBigDecimal totalVendas                = CSIBigDecimal.getZero();
	private CSIBigDecimal totalCancelamentoItens     = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDescontos             = CSIBigDecimal.getZero();
	private CSIBigDecimal totalCancelamentoCuponsItens = CSIBigDecimal.getZero();
	private CSIBigDecimal totalImposto               = CSIBigDecimal.getZero();
	/**
	 * Has no initializer because the only constructor always assigns it.
	 */
	private int numeroDocumentosCancelados         ;

	/**
	 * Every stored field is assigned here, so the getZero initializers are always replaced by the
	 * arguments. No argument is checked for null or negative values.
	 */
	public InfoTotalizadoresDiarios(CSIBigDecimal totalVendas, CSIBigDecimal totalCancelamentoItens, CSIBigDecimal totalDescontos
			                       ,CSIBigDecimal totalCancelamentoCuponsItens, CSIBigDecimal totalImposto
			                       ,int numeroDocumentosCancelados, int numeroNotasFiscaisEmitidas)
	{
		super();
		this.totalVendas                = totalVendas;
		this.totalCancelamentoItens     = totalCancelamentoItens;
		this.totalDescontos             = totalDescontos;
		this.totalCancelamentoCuponsItens = totalCancelamentoCuponsItens;
		this.totalImposto               = totalImposto;
		this.numeroDocumentosCancelados = numeroDocumentosCancelados;
	}

	public int getNumeroDocumentosCancelados()
	{
		return numeroDocumentosCancelados;
	}

	public CSIBigDecimal getTotalCancelamentoCuponsItens()
	{
		return totalCancelamentoCuponsItens;
	}

	public CSIBigDecimal getTotalCancelamentoItens()
	{
		return totalCancelamentoItens;
	}

	public CSIBigDecimal getTotalDescontos()
	{
		return totalDescontos;
	}

	public CSIBigDecimal getTotalImposto()
	{
		return totalImposto;
	}

	public CSIBigDecimal getTotalVendas()
	{
		return totalVendas;
	}
}
