/*
 * Window listener that ends the JVM when its window is closed.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CSIPainelHabilitacaoPlanoPagClosure extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
