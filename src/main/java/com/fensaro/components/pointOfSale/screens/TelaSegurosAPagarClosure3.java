/*
 * Focus listener for the checkbox cell editor that paints its checkbox cyan while it holds focus
 * and, when focus leaves, restores the look-and-feel table cell background, so the focused cell
 * stands out.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaSegurosAPagarClosure3 extends FocusAdapter {

    private final TelaSegurosAPagar.CSICheckEditor editor;

    TelaSegurosAPagarClosure3(TelaSegurosAPagar.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        editor.resposta.setBackground(Color.CYAN);
    }

    public void focusLost(FocusEvent e) {
        editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }


}
