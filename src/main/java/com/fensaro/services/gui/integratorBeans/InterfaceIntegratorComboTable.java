/*
 * Lets a combo table ask whether a value is acceptable for a named field.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceIntegratorComboTable{

	public boolean validaValor(String nomeCampo, String valor);

}
