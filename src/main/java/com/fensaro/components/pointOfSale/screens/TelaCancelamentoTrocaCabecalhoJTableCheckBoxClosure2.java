/*
 * Mouse listener bound to a header checkbox holder and its screen whose only overridden handler
 * has an empty body, so attaching it adds no mouse behaviour of its own.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure2 extends MouseAdapter {

    private final TelaCancelamentoTroca troca;
    private final TelaCancelamentoTroca.CabecalhoJTableCheckBox cabecalho;

    TelaCancelamentoTrocaCabecalhoJTableCheckBoxClosure2(TelaCancelamentoTroca.CabecalhoJTableCheckBox box, TelaCancelamentoTroca troca) {
        this.cabecalho = box;
        this.troca = troca;
    }

// Pressionar o mouse no botão não faz nada
    public void mousePressed(MouseEvent e) {
    }
}
