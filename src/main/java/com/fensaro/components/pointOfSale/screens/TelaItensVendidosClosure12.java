/*
 * Key listener for the screen's OK control. Enter or Space confirm and close only when the
 * response is accepted, and Escape cancels and closes. Tab or Down move focus to the cancel
 * button, and Up returns to the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosClosure12 extends KeyAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure12(TelaItensVendidos telaItensVendidos) {
        this.screen = telaItensVendidos;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");

        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
            if (screen.montaRespostaBtnOk()) {
                screen.tela.dispose();
            }
        }

        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            screen.montaRespostaBtnCancel();
            screen.tela.dispose();
        }
        else if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
            screen.getBtnCancel().requestFocus(true);
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            System.out.println("TAB NO CANCELA");
            // JTable only has a cell editor while a cell is being edited, so editing of cell (0,
            // 0) starts before getCellEditor is called.
            screen.getJTable().editCellAt(0, 0);
            screen.getJTable().getCellEditor()
                    .getTableCellEditorComponent(screen.jTable, screen.jTable.getValueAt(0, 0), true, 0, 0)
                    .requestFocus();
        }

    }

}
