/*
 * Key listener on the table. Tab sends focus to the OK button, and Enter builds the OK response
 * and closes the window whatever that returns. Escape cancels and closes, except for TROCA and
 * DEVOLUCAO_MERCADORIAS operations, where the window stays open and the selected row's editor is
 * refocused.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosClosure2 extends KeyAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure2(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void keyPressed(KeyEvent kp) {
        System.out.println("keyPressed()");
        if (kp.getKeyCode() == KeyEvent.VK_TAB) {
            screen.getBtnOk().requestFocus();
        }
        // This is a separate if rather than an else-if, but Tab never matches the Enter or Escape
        // tests, so at most one branch runs.
        if (kp.getKeyCode() == KeyEvent.VK_ENTER) {
            screen.montaRespostaBtnOk();
            screen.tela.dispose();
        } else if (kp.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // tipoOperacao must not be null here, because equals is called on it directly.
            if (screen.tipoOperacao.equals("TROCA") || screen.tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")) {
                screen.jTable.getCellEditor()
                        .getTableCellEditorComponent(screen.jTable, screen.jTable.getValueAt(screen.jTable.getSelectedRow(), 0), true, 0, 0)
                        .requestFocus();
                kp.setKeyCode(KeyEvent.VK_ESCAPE);

            } else {
                screen.montaRespostaBtnCancel();
                screen.tela.dispose();
            }

        }
    }

}
