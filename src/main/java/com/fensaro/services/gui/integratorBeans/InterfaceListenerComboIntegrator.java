/*
 * Adds integrator listener callbacks for a code that is not found and for codes that are not yet
 * initialized.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceListenerComboIntegrator extends InterfaceListenerIntegrator{		    	

	public void sinalizaCodigoNaoEncontrado();

	public void sinalizaCodigosNaoInicializados();    
}
