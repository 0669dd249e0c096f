/*
 * Key listener that passes each key press on the header checkbox holder to its tecla method as the
 * full event.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure3 extends KeyAdapter {

    private final TelaCancelamentoTroca troca;
    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure3(TelaCancelamentoTroca.CabecalhoJTableCheckBox box, TelaCancelamentoTroca troca) {
        this.cabecalho = box;
        this.troca = troca;
    }

    /**
     * Only keyPressed is overridden; typed and released events are ignored.
     */
    public void keyPressed(KeyEvent e) {
        cabecalho.tecla(e);
    }
}
