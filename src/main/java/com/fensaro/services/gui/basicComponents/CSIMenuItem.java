package com.fensaro.services.gui.basicComponents;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * <p>Título: CSI Menu Item</p>
 * <p>Descrição: Eh uma opcao de menu.</p>
 */

public class CSIMenuItem extends JMenuItem{
	/**
	 * Creates a <code>JMenuItem</code> with no set text or button graphic.
	 */
	public CSIMenuItem() {
		super();
	}
	/**
	 * Creates a <code>JMenuItem</code> with text.
	 * 
	 * @param text the text of the <code>JMenuItem</code>
	 */
	public CSIMenuItem(String text) {
		super(text);
	}
	/**
	 * Creates a <code>JMenuItem</code> with text and a 
	 * mnemonic.
	 * 
	 * @param text the text of the <code>JMenuItem</code>
	 * @param mnemonic the keyboard code for the menu item to invoke
	 * the menu item
	 */
	public CSIMenuItem(String text, int mnemonic) {
		// The mnemonic is a key code such as KeyEvent.VK_A, not a character.
		super(text, mnemonic);
	}
	/**
	 * Creates a <code>JMenuItem</code> with text and an icon.
	 * 
	 * @param text the text of the <code>JMenuItem</code>
	 * @param icon the icon of the <code>JMenuItem</code>
	 */
	public CSIMenuItem(String text, Icon icon) {
		// Text and icon are both shown; either may be null.
		super(text, icon);
	}
	/**
	 * Creates a <code>JMenuItem</code> with an icon.
	 * 
	 * @param icon the icon of the <code>JMenuItem</code>
	 */
	public CSIMenuItem(Icon icon) {
		super(icon);
	}
}
