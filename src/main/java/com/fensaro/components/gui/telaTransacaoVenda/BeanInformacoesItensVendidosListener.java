/*
 * Listener interface with two callbacks, each taking an EventObject, which the multicaster in this
 * package chains together.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import java.util.EventListener;
import java.util.EventObject;

public interface  BeanInformacoesItensVendidosListener extends EventListener {

	public void  biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent);

	public void  biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent);
}
