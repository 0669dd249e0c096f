/*
 * Mouse handler that treats any click as confirming the order list. It records RETORNO_BUTTON_OK
 * with the selected table row as the position, then closes the screen.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibePedidosClosure4 extends MouseAdapter {
    private final TelaExibePedidos pedidos;

    TelaExibePedidosClosure4(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_OK);
        int ind = 0;
        if (pedidos.getTable() != null) {
            ind = pedidos.getTable().getSelectedRow();
        } //if
        // If the table has no selection, getSelectedRow gives -1 and this clamps it to 0, so
        // position 0 is stored.
        if (ind < 0) {
            ind = 0;
        } //if				
        // The position must be stored before dispose, since callers read retornoTelaPedidos once
        // the screen closes.
        pedidos.retornoTelaPedidos.setPosicao(ind);
        pedidos.tela.dispose();
    } //mouseClicked
} //MouseAdapter
