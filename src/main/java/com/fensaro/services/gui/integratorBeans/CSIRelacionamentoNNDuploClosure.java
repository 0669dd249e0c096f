package com.fensaro.services.gui.integratorBeans;

import com.fensaro.util.CSIDebug;

import java.awt.event.KeyEvent;

/**
 * Browser integrator que passa o foco para a tabela do CSIRelacionamentoNNDuplo.
 * Pacote : Tela
 */

final class CSIRelacionamentoNNDuploClosure extends CSIBrowserIntegrator {
	private final CSIRelacionamentoNNDuplo owner;

	/**
	 * Cria o integrador associado ao relacionamento.
	 *
	 * @param x relacionamento dono do integrador
	 */
	CSIRelacionamentoNNDuploClosure(CSIRelacionamentoNNDuplo x) {
		super();
		owner = x;
	}

	/**
	 * Ao pressionar TAB sem Shift, seleciona a primeira linha da tabela,
	 * se houver alguma.
	 */
	protected void processKeyEvent(KeyEvent evt) {
		if ((evt.getID() == java.awt.event.KeyEvent.KEY_PRESSED)) {
			if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_TAB && !evt.isShiftDown()) {
				CSIDebug.println("-------------------------------");
				// Debug output only; it has no effect on how focus moves.
				CSIDebug.println("Passando o foco para a tabela" + evt.getSource().getClass().getName());
				CSIDebug.println("Passando o foco para a tabela");
				// Same rule as the N:N closure: a non-empty table consumes TAB by selecting row 0,
				// and an empty table lets traversal go on.
				if (owner.getScrollPaneTable().getRowCount() > 0)
					owner.getScrollPaneTable().getSelectionModel().setSelectionInterval(0, 0);
				else
					super.processKeyEvent(evt);
			} else {
				super.processKeyEvent(evt);
			}
		} else
			super.processKeyEvent(evt);
	}
}
