package com.fensaro.components.gui.telaPlanoPagamento;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* Encerra a aplicação quando a janela é fechada */
final class CSIPainelJurosClosure extends WindowAdapter {
	/**
	 * Ends the whole JVM with status 0 as soon as the window begins closing. Other open windows
	 * close with it.
	 */
	public void windowClosing(WindowEvent e) {
		System.exit(0);
		
	}
}
