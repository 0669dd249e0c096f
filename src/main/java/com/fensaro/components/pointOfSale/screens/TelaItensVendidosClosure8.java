/*
 * Focus listener that, each time its component loses focus, scrolls the table back to the top and
 * moves focus into an editor opened on cell (0, 0).
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosClosure8 extends FocusAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure8(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void focusLost(FocusEvent fl) {
        System.out.println("focusLost()");
        screen.getJScrollPane().getVerticalScrollBar().setValue(0);
        // Editing starts before getCellEditor is called, since that method returns null when no
        // cell is being edited.
        screen.getJTable().editCellAt(0, 0);
        screen.getJTable().getCellEditor()
                .getTableCellEditorComponent(screen.jTable, screen.jTable.getValueAt(0, 0), true, 0, 0)
                .requestFocus();
    }

}
