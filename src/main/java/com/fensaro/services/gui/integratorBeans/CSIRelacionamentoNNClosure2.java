package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.event.KeyEvent;

/**
 * Botão que passa o foco para a tabela do CSIRelacionamentoNN
 * quando o botão excluir está desabilitado.
 * Pacote : Tela
 */

class CSIRelacionamentoNNClosure2 extends CSIButton {
	private static final long serialVersionUID = 4149885220088649333L;
	
	private final CSIRelacionamentoNN owner;

	/**
	 * Cria o botão associado ao relacionamento.
	 *
	 * @param x relacionamento dono do botão
	 */
	CSIRelacionamentoNNClosure2(CSIRelacionamentoNN x) {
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
	 * Ao pressionar TAB sem Shift, com o botão excluir desabilitado,
	 * seleciona a primeira linha da tabela, se houver alguma.
	 */
	protected void processKeyEvent(KeyEvent evt) {
		if ((evt.getID() == java.awt.event.KeyEvent.KEY_PRESSED)) {
			if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB && !evt.isShiftDown()) {
				// While delete is enabled, TAB goes on normally to that button; the table is only
				// the next stop once delete is disabled.
				if (owner.getJBtnExcluir().isEnabled()) {
					super.processKeyEvent(evt);
				} else {
					// The TAB press is consumed only when there is a row to select; otherwise
					// focus moves on as usual.
					if (owner.getScrollPaneTable().getRowCount() > 0)
						owner.getScrollPaneTable().getSelectionModel().setSelectionInterval(0, 0);
					else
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
