/*
 * Key listener that hands every key press on the header checkbox holder to its tecla method.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure12 extends KeyAdapter {

    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaClosure12(TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho) {
        this.cabecalho = cabecalho;
    }

    /**
     * The whole event is passed, so tecla can read modifiers as well as the key code.
     */
    public void keyPressed(KeyEvent e) {
        cabecalho.tecla(e);
    }
}
