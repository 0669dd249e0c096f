/*
 * Button tied to a CSIMessage whose fields it updates: each focus request bumps a counter kept on
 * that CSIMessage, and a Shift+Tab press sets a flag there without passing the event on to the
 * button's own key handling.
 */
package com.fensaro.services.gui.dataInput;

import java.awt.event.KeyEvent;

final class CSIMessageClosure extends CSIButton {
	private final CSIMessage csiMessage;

	CSIMessageClosure(CSIMessage message) {
		csiMessage = message;
	}

	public void requestFocus() {
		// conta as solicitações de foco; a segunda solicitação é ignorada
		csiMessage.ctrlInteracoesRequestFocus++;
		System.out.println(
			"CSIButton1::requestFocus->ctrlInteracoesRequestFocus="
				+ csiMessage.ctrlInteracoesRequestFocus);
		// The counter is shared with CSIMessageClosure2, and only exactly 2 is skipped, so
		// requests numbered 1 and 3 onward still reach super.
		if (csiMessage.ctrlInteracoesRequestFocus == 2) {
		}
		else {
			System.out.println("CSIButton1::requestFocus->DEU O FOCO");
			super.requestFocus();
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				if (e.isShiftDown()) {
					csiMessage.SHIFTTABPressedNoBotao1 = true;
				}
				else {
					super.processKeyEvent(e);
				}
			}
			else {
				super.processKeyEvent(e);
			}
		}
		else
			super.processKeyEvent(e);
	}
}
