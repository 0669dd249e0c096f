/*
 * A single callback that receives the text of an error message to be shown.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceMostraMensagemErro {

	public void mostraMensagemErro(String mensagemErro);
}
