/*
 * Focus listener that paints the jCBoxTodosNaoVisivel checkbox yellow while it has focus and
 * restores the table cell background when focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaCancelamentoTrocaClosure6 extends FocusAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure6(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void focusGained(FocusEvent e) {
        troca.jCBoxTodosNaoVisivel.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e) {
        // The UIManager colour is used instead of a fixed white, so the box matches the
        // look-and-feel's table cells.
        troca.jCBoxTodosNaoVisivel.setBackground(UIManager.getColor("TableCell.background"));
    }
}
