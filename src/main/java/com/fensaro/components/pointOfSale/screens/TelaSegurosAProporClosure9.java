/*
 * Action listener that logs the call, then disposes the dialog referenced by the screen's tela
 * field whenever its source fires an action event.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionListener;

final class TelaSegurosAProporClosure9 implements ActionListener {

    final TelaSegurosAPropor outer;

    TelaSegurosAProporClosure9(TelaSegurosAPropor outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
      * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
      */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        System.out.println("actionPerformed()");
        outer.tela.dispose();
    }

}
