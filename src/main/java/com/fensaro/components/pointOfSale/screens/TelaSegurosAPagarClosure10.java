/*
 * Key listener for a TelaSegurosAPagar screen that closes its dialog on Escape, or on Enter while
 * the OK button is enabled, and on Tab moves keyboard focus into the editor of the table's first
 * cell.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSegurosAPagarClosure10 extends KeyAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure10(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed() = " + e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_ENTER && outer.getBtnOk().isEnabled()) {
            outer.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            outer.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            System.out.println("TAB NO CANCELA");
            // Editing of cell (0,0) is started first because JTable returns no cell editor while
            // no cell is being edited; the component it then yields takes focus.
            outer.getJTable().editCellAt(0, 0);
            Component rend = outer.getJTable().getCellEditor().getTableCellEditorComponent(outer.jTable, outer.jTable.getValueAt(0, 0), true, 0, 0);
            rend.requestFocus();
        }

    }


}
