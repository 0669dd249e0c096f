/*
 * Adds a recalcula overload that takes a value, a discount in money and one in percent, a flag
 * choosing the percent form, and the disregard-changes flag.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceGenericNNValorTotalDesconto  extends InterfaceGenericNNValorTotal{
	public abstract void recalcula(com.fensaro.util.CSIBigDecimal valor1,
			com.fensaro.util.CSIBigDecimal descontoReais,
			com.fensaro.util.CSIBigDecimal descontoPercentual,
			boolean ehDescontoPercentual,
			boolean desconsideraAlteracoes)
			throws com.fensaro.services.exceptions.ExcecaoDadoInvalido;

}
