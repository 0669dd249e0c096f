/*
 * Declares how a total is recalculated: from a given value and total, with a flag to disregard
 * changes, or with no arguments; either form may throw ExcecaoDadoInvalido.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceGenericNNValorTotal {

	public abstract void recalcula(com.fensaro.util.CSIBigDecimal valor1,
			com.fensaro.util.CSIBigDecimal valorTotal,
			boolean desconsideraAlteracoes)
			throws com.fensaro.services.exceptions.ExcecaoDadoInvalido;

	public abstract void recalcula() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido;

}
