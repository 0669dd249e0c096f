/*
 * Focus listener that, when its component loses focus, pulls focus back into the table by
 * restarting editing at the screen's linhaGeral and colunaGeral cell and focusing that cell's
 * editor component.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSegurosAPagarClosure9 extends FocusAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure9(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    /* (non-Javadoc)
      * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
      */
    public void focusLost(FocusEvent e) {
        System.out.println("focusLost()");
        // Editing must start before getCellEditor is called, since JTable returns no editor while
        // no cell is being edited.
        outer.getJTable().editCellAt(outer.linhaGeral, outer.colunaGeral);
        Component rend = outer.getJTable().getCellEditor().getTableCellEditorComponent(outer.getJTable(), outer.getJTable().getValueAt(outer.linhaGeral, outer.colunaGeral), true, outer.linhaGeral, outer.colunaGeral);
        rend.requestFocus();
    }

}
