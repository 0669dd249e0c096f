/*
 * Highlights the quantity editor's resposta in yellow while it has focus. When focus leaves, it
 * returns the component to the table cell background from the current look and feel.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaParcelamentoFaturaNovoRotativoClosure6 extends FocusAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSITextEditorQtd qtd;

    TelaParcelamentoFaturaNovoRotativoClosure6(TelaParcelamentoFaturaNovoRotativo.CSITextEditorQtd qtd) {
        this.qtd = qtd;
    }

    public void focusGained(FocusEvent e) {
        this.qtd.resposta.setBackground(Color.YELLOW);
    }
    public void focusLost(FocusEvent e) {
        qtd.resposta.setBackground(Color.WHITE);
        // This second call sets the colour that remains after focus loss.
        qtd.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }
}
