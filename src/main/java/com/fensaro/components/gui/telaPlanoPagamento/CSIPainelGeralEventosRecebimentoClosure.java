/*
 * Window listener that ends the whole JVM with exit status 0 as soon as any window it is attached
 * to starts closing.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CSIPainelGeralEventosRecebimentoClosure extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
