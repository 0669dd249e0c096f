/*
 * Declares two callbacks with no arguments, named for Enter activation and a mouse click.
 */
package com.fensaro.services.gui.browser;

public interface IntListenerBrowserDados {

	public void ativaEnter();

	public void cliqueMouse();
}
