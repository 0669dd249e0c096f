/*
 * Key listener for the cancel control. Enter, Escape or Space all cancel and close the window, Tab
 * or Down return to the table, and Up moves focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosClosure9 extends KeyAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure9(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void keyPressed(KeyEvent p) {
        System.out.println("keyPressed() = " + p.getKeyCode());

        if ((p.getKeyCode() == KeyEvent.VK_ENTER) || (p.getKeyCode() == KeyEvent.VK_ESCAPE) || (p.getKeyCode() == KeyEvent.VK_SPACE)) {
            screen.montaRespostaBtnCancel();
            screen.tela.dispose();
        }
        else if ((p.getKeyCode() == KeyEvent.VK_TAB) || (p.getKeyCode() == KeyEvent.VK_DOWN)) {
            System.out.println("TAB NO CANCELA");
            // The flag is set before focusing the table so that the focus-gained handler reading
            // focoInicial opens cell (0, 0) for editing.
            screen.focoInicial = true;
            screen.getJTable().requestFocus();
        } else if (p.getKeyCode() == KeyEvent.VK_UP) {
            screen.getBtnOk().requestFocus(true);
        }

    }

}
