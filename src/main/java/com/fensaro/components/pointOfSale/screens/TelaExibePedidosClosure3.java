/*
 * Keyboard handler for a control on the TelaExibePedidos screen. Enter confirms the selected order
 * only when a table row is selected, Escape cancels, and both close the screen. Tab and Down move
 * to the cancel button. Up goes back to the quantity field or the table, depending on exibeCampos.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibePedidosClosure3 extends KeyAdapter {
    private final TelaExibePedidos pedidos;

    TelaExibePedidosClosure3(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            // The guard requires a real selection, so Enter with no row selected (getSelectedRow
            // of -1) leaves the screen open and records nothing.
            if (pedidos.getTable() != null && pedidos.getTable().getSelectedRow() > -1) {
                pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_OK);
                int ind = 0;
                if (pedidos.getTable() != null) {
                    ind = pedidos.getTable().getSelectedRow();
                } //if
                if (ind < 0) {
                    ind = 0;
                } //if				
                // Under the guard ind is the selected row itself, for example row 4 stores
                // position 4.
                pedidos.retornoTelaPedidos.setPosicao(ind);
                pedidos.tela.dispose();
            } //if
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
            pedidos.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN) {
            pedidos.getBtCancela().requestFocus(true);

        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            System.out.println("TAB NO CANCELA");
            // When exibeCampos is set the quantity field is showing and receives focus; otherwise
            // focus returns to the table.
            if (pedidos.exibeCampos) {
                pedidos.jTextQtd.requestFocus(true);
            } else {
                pedidos.getTable().requestFocus(true);
            }
        } //if 
    } //keyPressed
	
} //KeyAdapter
