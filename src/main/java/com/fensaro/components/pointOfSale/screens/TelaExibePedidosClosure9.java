/*
 * Keyboard handler for a control on the TelaExibePedidos screen. Enter marks the result as
 * RETORNO_BUTTON_OK, and Escape marks it cancelled and closes the screen. Tab and Down move focus
 * to the OK button, and Up moves it back to the order table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibePedidosClosure9 extends KeyAdapter {
    private final TelaExibePedidos pedidos;

    TelaExibePedidosClosure9(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter only sets the return type here; the screen is not disposed in this branch, so
            // it stays open.
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_OK);			
            int ind = 0;
            if (pedidos.getTable() != null) {
                ind = pedidos.getTable().getSelectedRow();
            } //if
            if (ind < 0) {
                ind = 0;
            } //if				
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
            pedidos.tela.dispose();

        } else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN) {
            System.out.println("TAB NO CANCELA");
            pedidos.getBtOk().requestFocus(true);

        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            // getTable is dereferenced directly here, so the table must already exist when Up is
            // pressed.
            pedidos.getTable().requestFocus(true);

        } //if
    } //keyPressed
} //KeyAdapter
