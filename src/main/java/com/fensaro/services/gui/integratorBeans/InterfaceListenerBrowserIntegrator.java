/*
 * Adds to the integrator listener a lookup that returns the description associated with a given
 * string.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceListenerBrowserIntegrator extends InterfaceListenerIntegrator{

	public String getDescricaoAssociada(String string);


}
