/*
 * Keyboard handler for the order list screen in TelaExibePedidos. It moves focus on Tab and Down,
 * and closes the screen on Enter and Escape. Enter records RETORNO_BUTTON_OK with the chosen row
 * in retornoTelaPedidos, and Escape records RETORNO_BUTTON_CANCEL.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibePedidosClosure2 extends KeyAdapter {
    private final TelaExibePedidos pedidos;
    
    TelaExibePedidosClosure2(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_TAB) {			
            // Focus is adjusted from the current cell first, and then the OK button takes focus,
            // so Tab always ends on that button.
            pedidos.ajustaFocoElementosTabela(pedidos.table, pedidos.table.getSelectedRow(), pedidos.table.getSelectedColumn(), pedidos.exibeCampos);
            pedidos.getBtOk().requestFocus();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            // The row after the selection is passed, for example selected row 2 gives 3, and the
            // column stays unchanged.
            pedidos.ajustaFocoElementosTabela(pedidos.table, pedidos.table.getSelectedRow()+1, pedidos.table.getSelectedColumn(), pedidos.exibeCampos);		
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (pedidos.getTable() != null) {
                pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_OK);			
                int ind = 0;
                if (pedidos.getTable() != null) {
                    ind = pedidos.getTable().getSelectedRow();
                } //if
                // With no selection getSelectedRow returns -1, which is clamped so the stored
                // position is 0, the first order.
                if (ind < 0) {
                    ind = 0;
                } //if				
                pedidos.retornoTelaPedidos.setPosicao(ind);
                pedidos.tela.dispose();
            } //if
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
            pedidos.tela.dispose();

        } //if
    } //keyPressed
} //KeyAdapter
