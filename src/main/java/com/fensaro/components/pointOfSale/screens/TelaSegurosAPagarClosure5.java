/*
 * Focus listener that acts only while the screen's focoIncial flag is set: it starts editing cell
 * (0,0), focuses that editor and clears the flag, so later focus gains are ignored.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSegurosAPagarClosure5 extends FocusAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure5(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    public void focusGained(FocusEvent e) {
        if (outer.focoIncial) {
            outer.jTable.editCellAt(0, 0);
            Component rend = outer.jTable.getCellEditor().getTableCellEditorComponent(outer.jTable, outer.jTable.getValueAt(0, 0), true, 0, 0);
            rend.requestFocus();
            outer.focoIncial = false;
        }
    }

}
