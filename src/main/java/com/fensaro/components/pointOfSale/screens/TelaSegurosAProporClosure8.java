/*
 * Mouse listener that closes the TelaSegurosAPropor dialog on any mouse click over its component,
 * disposing the window held in tela.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;

final class TelaSegurosAProporClosure8 extends MouseAdapter {

    final TelaSegurosAPropor outer;

    TelaSegurosAProporClosure8(TelaSegurosAPropor outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
        System.out.println("mouseClicked()");
        outer.tela.dispose();
    }
}
