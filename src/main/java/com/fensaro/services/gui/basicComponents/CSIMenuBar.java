package com.fensaro.services.gui.basicComponents;

import javax.swing.JMenuBar;

/**
 * <p>Título: CSI Menu Bar</p>
 * <p>Descrição: Componente que representa uma barra de menu.</p>
 */

public class CSIMenuBar extends JMenuBar{
	/**
	 * Creates a new menu bar.
	 */
	public CSIMenuBar() {
		super();
	}
}
