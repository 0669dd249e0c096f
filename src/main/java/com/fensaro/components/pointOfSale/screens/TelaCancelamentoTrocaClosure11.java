/*
 * Mouse listener holding a header checkbox holder whose press handler is empty, so registering it
 * adds no mouse response.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaCancelamentoTrocaClosure11 extends MouseAdapter {

    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaClosure11(TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho) {
        this.cabecalho = cabecalho;
    }

// Pressionar o mouse no botão não faz nada
    public void mousePressed(MouseEvent e) {
    }
}
