/*
 * Focus listener that, whenever its component loses focus, makes the dialog's OK button focusable
 * and able to take focus requests, then asks for focus on it, so focus moving away ends on OK.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TelaSegurosAProporClosure6 extends FocusAdapter {

    final TelaSegurosAPropor outer;

    TelaSegurosAProporClosure6(TelaSegurosAPropor outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
      * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
      */
    public void focusLost(FocusEvent e) {
        System.out.println("focusLost()");
        outer.getBtnOk().setFocusable(true);
        outer.getBtnOk().setRequestFocusEnabled(true);
        outer.getBtnOk().requestFocus(true);
    }

}
