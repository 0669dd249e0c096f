/*
 * Listener interface with two callbacks, each taking an EventObject, combined by the multicaster
 * below.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import java.util.EventListener;
import java.util.EventObject;

public interface  BeanInformacoesPagamentosListener extends EventListener {

	public void  btDetalhesFormaAction_actionPerformed(EventObject newEvent);

	public void  cmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent);
}
