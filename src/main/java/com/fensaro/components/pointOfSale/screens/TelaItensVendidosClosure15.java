/*
 * Focus listener that, each time its component loses focus, scrolls the table to the top and puts
 * focus into an editor opened on cell (0, 0).
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosClosure15 extends FocusAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure15(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void focusLost(FocusEvent e) {
        System.out.println("focusLost()");
        screen.getJScrollPane().getVerticalScrollBar().setValue(0);
        // Editing starts first because getCellEditor returns null while no cell is being edited.
        screen.getJTable().editCellAt(0, 0);
        screen.getJTable().getCellEditor()
                .getTableCellEditorComponent(screen.jTable, screen.jTable.getValueAt(0, 0), true, 0, 0)
                .requestFocus();
    }

}
