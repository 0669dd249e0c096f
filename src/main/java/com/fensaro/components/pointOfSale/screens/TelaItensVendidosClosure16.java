/*
 * Key listener for the cancel control. Enter, Escape or Space all cancel and close the window, Tab
 * or Down go back into the table, and Up moves focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosClosure16 extends KeyAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure16(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed() = " + e.getKeyCode());

        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
            screen.montaRespostaBtnCancel();
            screen.tela.dispose();
        }
        else if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
            System.out.println("TAB NO CANCELA");
            // The flag is set before the focus request so that the focus-gained handler that
            // checks focoInicial opens cell (0, 0) for editing on this focus gain.
            screen.focoInicial = true;
            screen.getJTable().requestFocus();
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            screen.getBtnOk().requestFocus(true);
        }

    }

}
