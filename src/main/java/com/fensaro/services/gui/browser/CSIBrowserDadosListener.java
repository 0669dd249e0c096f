package com.fensaro.services.gui.browser;

import java.util.EventObject;

/**
 * Eventos de teclado e de mouse que o CSIBrowserDados repassa da sua tabela.
 */
public interface CSIBrowserDadosListener extends java.util.EventListener {

	void scrollPaneTableKey_keyPressed(EventObject newEvent);

	void scrollPaneTableMouse_mouseClicked(EventObject newEvent);
}
