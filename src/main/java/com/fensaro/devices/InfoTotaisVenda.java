/*
 * Carries the totals of one sale as six CSIBigDecimal amounts. The constructor sets all of them at
 * once and only getters follow, so the values cannot change after construction, and whoever builds
 * it must supply every amount.
 */
package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

public class InfoTotaisVenda
{
	private CSIBigDecimal totalVendas        = CSIBigDecimal.getZero();
	private CSIBigDecimal totalCancelamentos = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDescontos     = CSIBigDecimal.getZero();
	private CSIBigDecimal valorReceber       = CSIBigDecimal.getZero();
	private CSIBigDecimal totalImposto       = CSIBigDecimal.getZero();
	private CSIBigDecimal descontoSubtotal   = CSIBigDecimal.getZero();	
	
	/**
	 * Assigns every field, so the zero initializers above never survive construction. A null
	 * argument is stored as null, because nothing here checks for it.
	 */
	public InfoTotaisVenda(CSIBigDecimal totalVendas, CSIBigDecimal totalCancelamentos, CSIBigDecimal totalDescontos
			,CSIBigDecimal valorReceber, CSIBigDecimal totalImposto, CSIBigDecimal descontoSubtotal)
	{
		this.totalVendas        = totalVendas;
		this.totalCancelamentos = totalCancelamentos;
		this.totalDescontos     = totalDescontos;
		this.valorReceber       = valorReceber;
		this.totalImposto       = totalImposto;
		this.descontoSubtotal   = descontoSubtotal;
	}

	public CSIBigDecimal getDescontoSubtotal()
	{
		return descontoSubtotal;
	}
	
	public CSIBigDecimal getTotalCancelamentos()
	{
		return totalCancelamentos;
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
	
	public CSIBigDecimal getValorReceber()
	{
		return valorReceber;
	}
}
