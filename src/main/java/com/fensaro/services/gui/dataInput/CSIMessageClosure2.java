/*
 * Second button tied to a CSIMessage, sharing its focus counter with CSIMessageClosure; a plain
 * Tab press sets a flag on the CSIMessage instead of reaching the button's normal key handling,
 * while Shift+Tab passes through.
 */
package com.fensaro.services.gui.dataInput;

import java.awt.event.KeyEvent;

final class CSIMessageClosure2 extends CSIButton {
	private final CSIMessage csiMessage;

	CSIMessageClosure2(CSIMessage message) {
		csiMessage = message;
	}

	public void requestFocus() {
		// conta as solicitações de foco; a segunda solicitação é ignorada
		csiMessage.ctrlInteracoesRequestFocus++;
		System.out.println(
			"CSIButton2::requestFocus->ctrlInteracoesRequestFocus="
				+ csiMessage.ctrlInteracoesRequestFocus);
		// The count covers requests on both buttons, so the request skipped is whichever makes the
		// shared total 2.
		if (csiMessage.ctrlInteracoesRequestFocus == 2) {
		}
		else {
			System.out.println("CSIButton2::requestFocus->DEU O FOCO");
			super.requestFocus();
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			if (e.getKeyCode() == KeyEvent.VK_TAB) {
				if (e.isShiftDown()) {
					super.processKeyEvent(e);
				}
				else {
					csiMessage.TABPressedNoBotao2 = true;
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
