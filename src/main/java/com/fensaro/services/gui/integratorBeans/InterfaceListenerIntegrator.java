/*
 * Callbacks an integrator fires when its code changes, with a boolean flag, and when the Enter key
 * is pressed.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceListenerIntegrator {


	public void sinalizaAlteracaoCodigo(boolean possiveis);

	public void sinalizaEnterTeclado();
	
}
