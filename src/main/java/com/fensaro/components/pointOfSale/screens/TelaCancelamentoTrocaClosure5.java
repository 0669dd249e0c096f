/*
 * Mouse click handler on the jCBoxTodosNaoVisivel checkbox that prints a debug line and then
 * passes the box's current selection to marcarChkTodos.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaCancelamentoTrocaClosure5 extends MouseAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure5(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void mouseClicked(MouseEvent me) {
        CSIDebug.println("ENTROU AQUI.");
        // The selection is passed as read, with no negation as on the Space key path.
        boolean valor = troca.jCBoxTodosNaoVisivel.isSelected();
        troca.marcarChkTodos(valor);
    }
}
