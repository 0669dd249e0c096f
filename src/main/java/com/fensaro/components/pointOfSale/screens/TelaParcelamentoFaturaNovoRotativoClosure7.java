/*
 * Highlights a text editor's resposta in yellow while it has focus. On focus loss it takes the
 * table cell background from UIManager, so the colour follows the active look and feel instead of
 * a fixed white.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaParcelamentoFaturaNovoRotativoClosure7 extends FocusAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor;

    TelaParcelamentoFaturaNovoRotativoClosure7(TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        this.editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e) {
        this.editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
