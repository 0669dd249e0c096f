/*
 * Mouse handler that treats any click as cancelling the order screen. It logs the click to
 * standard output and CSIDebug, stores RETORNO_BUTTON_CANCEL and disposes the screen.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibePedidosClosure7 extends MouseAdapter {
    private final TelaExibePedidos pedidos;

    TelaExibePedidosClosure7(TelaExibePedidos pedidos) {
        this.pedidos = pedidos;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        CSIDebug.println("mouseClicked()");
        pedidos.retornoTelaPedidos.setTipoRetorno(TelaExibePedidos.RETORNO_BUTTON_CANCEL);
        pedidos.tela.dispose();
    } //mouseClicked
} //MouseAdapter
