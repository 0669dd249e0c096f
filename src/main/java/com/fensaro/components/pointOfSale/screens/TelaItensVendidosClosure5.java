/*
 * Key listener for the screen's OK control. Enter or Space close the window only when
 * montaRespostaBtnOk accepts the response, Escape always cancels and closes, Tab or Down move
 * focus to the cancel button, and Up goes back into the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosClosure5 extends KeyAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure5(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");

        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
            // A false return keeps the dialog open, so the operator can correct the items.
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
            // Editing of cell (0, 0) must start first, because getCellEditor returns null while no
            // cell is being edited.
            screen.getJTable().editCellAt(0, 0);
            screen.getJTable().getCellEditor()
                    .getTableCellEditorComponent(screen.jTable, screen.jTable.getValueAt(0, 0), true, 0, 0)
                    .requestFocus();
        }

    }

}
