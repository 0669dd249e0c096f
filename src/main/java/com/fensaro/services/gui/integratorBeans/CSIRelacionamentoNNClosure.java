package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.event.KeyEvent;

/**
  * Botão que passa o foco para a tabela do CSIRelacionamentoNN.
  * Pacote : Tela
  */

class CSIRelacionamentoNNClosure extends CSIButton {
	private static final long serialVersionUID = 758488572884537447L;
	
	private final CSIRelacionamentoNN owner;

	/**
	 * Cria o botão associado ao relacionamento.
	 *
	 * @param x relacionamento dono do botão
	 */
	CSIRelacionamentoNNClosure(CSIRelacionamentoNN x) {
		super();
		owner = x;
	}

	/**
	 * Ignora o gerenciador de erros informado.
	 *
	 * @param comp
	 */
	public void setBeanErrorManager(BeanErrorManagerListener comp) {
		// Left empty on purpose so that this button never reports through an error manager.
		return;
	}

	/**
    * Ao pressionar TAB sem Shift, seleciona a primeira linha da tabela,
    * se houver alguma.
    */
	protected void processKeyEvent(KeyEvent evt) {
		if ((evt.getID() == java.awt.event.KeyEvent.KEY_PRESSED)) {
			if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB && !evt.isShiftDown()) {
				// With rows present the TAB press is consumed here, so focus traversal does not
				// run; the first row selected stands in for moving into the table.
				if (owner.getScrollPaneTable().getRowCount() > 0) {
					owner.getScrollPaneTable().getSelectionModel().setSelectionInterval(0, 0);
				} else {
					// An empty table leaves nothing to select, so normal TAB traversal applies.
					super.processKeyEvent(evt);
				}
			} else {
				super.processKeyEvent(evt);
			}
		} else {
			super.processKeyEvent(evt);
		}
	}
}
