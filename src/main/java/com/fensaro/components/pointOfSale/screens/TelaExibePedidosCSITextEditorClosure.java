/*
 * Changes the background of the order editor's text field when it gains or loses keyboard focus.
 * On focus it turns cyan, and on loss it returns to the look-and-feel table cell colour.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibePedidosCSITextEditorClosure extends FocusAdapter {
    private final TelaExibePedidos pedidos;

    private final TelaExibePedidos.CSITextEditor editor;

    TelaExibePedidosCSITextEditorClosure(TelaExibePedidos.CSITextEditor editor, TelaExibePedidos pedidos) {
        this.editor = editor;
        this.pedidos = pedidos;
    }

    public void focusGained(FocusEvent e) {
        editor.resposta.setBackground(Color.CYAN);
    } //focusGained

    /**
     * The colour is read from UIManager at each focus loss, so the field follows the current look
     * and feel rather than a fixed colour.
     */
    public void focusLost(FocusEvent e) {
        editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    } //focusLost
} //FocusAdapter
