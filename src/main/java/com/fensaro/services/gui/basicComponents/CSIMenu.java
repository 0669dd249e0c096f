package com.fensaro.services.gui.basicComponents;

import javax.swing.JMenu;

/**
 * <p>Título: CSI Menu</p>
 * <p>Descrição: Componente que representa um menu em uma barra de menu.</p>
 */

public class CSIMenu extends JMenu{
	/**
	 * Creates a new <code>JMenu</code> with no text.
	 */
	public CSIMenu() {
		// No text is set, so the menu shows empty until setText is called.
		super();
	}
	/**
	 * Creates a new <code>JMenu</code> with the supplied string as its text.
	 *
	 * @param s  the text for the menu label
	 */
	public CSIMenu(String s) {
		super(s);
	}
	/**
	 * Creates a new <code>JMenu</code> with the supplied string as its text
	 * and specified as a tear-off menu or not.
	 *
	 * @param s  the text for the menu label
	 * @param b can the menu be torn off
	 */
	public CSIMenu(String s, boolean b) {
		// The boolean is the tear-off flag passed on to JMenu.
		super(s, b);
	}
}
