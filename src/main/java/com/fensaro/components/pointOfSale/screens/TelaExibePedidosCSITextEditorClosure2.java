/*
 * Key listener for the order editor's text component that prints a trace line to standard output
 * whenever a key is pressed.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibePedidosCSITextEditorClosure2 extends KeyAdapter {
    private final TelaExibePedidos pedidos;

    private final TelaExibePedidos.CSITextEditor editor;

    TelaExibePedidosCSITextEditorClosure2(TelaExibePedidos.CSITextEditor editor, TelaExibePedidos pedidos) {
        this.editor = editor;
        this.pedidos = pedidos;
    }

    public void keyPressed(KeyEvent e) {
        // The trace prints for every key code before the Tab test, so the console shows each key
        // that reached this editor.
        System.out.println("CSItext - keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_TAB) {

        } //if
    } //keyPressed
} //KeyAdapter
