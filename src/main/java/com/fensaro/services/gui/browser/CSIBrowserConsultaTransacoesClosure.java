package com.fensaro.services.gui.browser;

import com.fensaro.services.gui.dataInput.CSIButton;

import java.awt.event.KeyEvent;

/**
 * Botao de busca do CSIBrowserConsultaTransacoes: o TAB passa para a tabela de resultado,
 * selecionando a primeira linha, quando ha alguma.
 */
class CSIBrowserConsultaTransacoesClosure extends CSIButton {

	private final CSIBrowserConsultaTransacoes owner;

	CSIBrowserConsultaTransacoesClosure(CSIBrowserConsultaTransacoes x) {
		super();
		owner = x;
	}

	protected void processKeyEvent(KeyEvent evt) {
		if (evt.getID() == KeyEvent.KEY_PRESSED && evt.getKeyCode() == KeyEvent.VK_TAB && !evt.isShiftDown()
			&& owner.getScrollPaneTable().getRowCount() > 0) {
			owner.getScrollPaneTable().getSelectionModel().setSelectionInterval(0, 0);
			owner.getScrollPaneTable().requestFocus();
		} else {
			super.processKeyEvent(evt);
		}
	}
}
