/*
 * Keyboard handler for a control on the TelaExibePedidos screen that cancels on both Enter and
 * Escape. Either key stores RETORNO_BUTTON_CANCEL and disposes the screen. Tab and Down hand the
 * current table cell to ajustaFocoElementosTabela, and Up moves focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibePedidosClosure6 extends KeyAdapter {
    private final TelaExibePedidos pedidos;

    TelaExibePedidosClosure6(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            // Enter here records cancel, not OK, so confirming this control closes the screen as a
            // cancellation.
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
            pedidos.tela.dispose();

        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
            pedidos.tela.dispose();

        } else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN) {
            System.out.println("TAB NO CANCELA");
            // The selected row and column are passed as they are, with no offset, unlike the Down
            // handling in TelaExibePedidosClosure2.
            pedidos.ajustaFocoElementosTabela(pedidos.table, pedidos.table.getSelectedRow(), pedidos.table.getSelectedColumn(), pedidos.exibeCampos);
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            pedidos.getBtOk().requestFocus(true);
        } //if
    } //keyPressed
} //KeyAdapter
