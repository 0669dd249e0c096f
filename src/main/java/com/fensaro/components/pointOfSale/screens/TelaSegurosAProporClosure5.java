/*
 * Action listener that closes the TelaSegurosAPropor dialog it was built for by disposing the
 * window in its tela field, which is the same dialog once initialize has run.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionListener;

final class TelaSegurosAProporClosure5 implements ActionListener {

    final TelaSegurosAPropor outer;

    TelaSegurosAProporClosure5(TelaSegurosAPropor outer) {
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
