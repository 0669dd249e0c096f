package com.fensaro.services.gui.basicComponents;

import javax.swing.JProgressBar;

/**
 * Barra de progresso dos dialogos e frames de progresso do CSI.
 */
public class CSIProgressBar extends JProgressBar {

public CSIProgressBar() {
	super();
}
}
