package com.fensaro.services.gui.basicComponents;

import javax.swing.JToolBar;

/**
 * Barra de ferramentas das telas do CSI.
 */
public class CSIToolbar extends JToolBar {

public CSIToolbar() {
	super();
}
}
