/*
 * Focus listener that shows the header holder's resposta component in yellow while focused and in
 * white after focus is lost, so the active header control stands out.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaCancelamentoTrocaClosure10 extends FocusAdapter {

    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaClosure10(TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho) {
        this.cabecalho = cabecalho;
    }

    public void focusGained(FocusEvent e) {
        cabecalho.resposta.setBackground(Color.YELLOW);
    }

    /**
     * A fixed white is used here, not the table cell colour from UIManager.
     */
    public void focusLost(FocusEvent e) {
        cabecalho.resposta.setBackground(Color.WHITE);
    }
}
