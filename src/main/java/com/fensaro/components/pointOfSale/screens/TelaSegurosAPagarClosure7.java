/*
 * Focus listener that, whenever its component loses focus, asks for focus on the screen's Cancel
 * button, using requestFocus(true), which marks the request as temporary.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSegurosAPagarClosure7 extends FocusAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure7(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
      * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
      */
    public void focusLost(FocusEvent e) {
        System.out.println("focusLost()");
        outer.getBtnCancel().requestFocus(true);
    }

}
