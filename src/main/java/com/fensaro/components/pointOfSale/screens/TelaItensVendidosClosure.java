/*
 * Focus listener that, while focoInicial is set, opens cell (0, 0) for editing and gives focus to
 * that cell's editor component when the screen gains focus.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosClosure extends FocusAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void focusGained(FocusEvent fe) {
        if (screen.focoInicial) {
            try {

                screen.jTable.editCellAt(0, 0);
                screen.jTable.getCellEditor()
                        .getTableCellEditorComponent(
                                screen.jTable, screen.jTable.getValueAt(0, 0), true, 0, 0)
                        .requestFocus();
                // The flag is cleared only after the steps above succeed. Any exception is
                // swallowed and leaves the flag set, so the next focus gain tries again.
                screen.focoInicial = false;
            } catch (Exception e) {
            }
        }
    }

}
