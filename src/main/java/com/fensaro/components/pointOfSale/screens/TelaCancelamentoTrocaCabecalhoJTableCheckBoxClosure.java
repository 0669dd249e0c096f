/*
 * Focus listener for a header checkbox holder that paints its resposta component yellow while it
 * has keyboard focus and white again when focus leaves, marking the active header control.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure extends FocusAdapter {

    private final TelaCancelamentoTroca troca;
    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure(TelaCancelamentoTroca.CabecalhoJTableCheckBox box, TelaCancelamentoTroca troca) {
        this.cabecalho = box;
        this.troca = troca;
    }

    public void focusGained(FocusEvent e) {
        cabecalho.resposta.setBackground(Color.YELLOW);
    }

    /**
     * A fixed white is used instead of the look-and-feel colour, so after any focus loss the
     * component is white.
     */
    public void focusLost(FocusEvent e) {
        cabecalho.resposta.setBackground(Color.WHITE);
    }
}
