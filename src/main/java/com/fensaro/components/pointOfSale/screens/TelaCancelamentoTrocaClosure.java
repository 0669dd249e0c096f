/*
 * Focus handler for the screen that sends focus to a control. On the first focus gain it picks
 * cell 0,0 when isReimpressao is set, or the getJCBoxTodosNaoVisivel checkbox otherwise;
 * afterwards it returns to the remembered cell.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaCancelamentoTrocaClosure extends FocusAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void focusGained(FocusEvent e) {
        if (troca.focoInicial) {
            if (troca.isReimpressao) {
                troca.setarFoco(0, 0);
            } else {
                troca.getJCBoxTodosNaoVisivel().requestFocus();
            }
            // Clearing the flag makes every later focus gain restore linhaGeralAtual and
            // colunaGeralAtual.
            troca.focoInicial = false;
        } else {
            troca.setarFoco(troca.linhaGeralAtual, troca.colunaGeralAtual);
        }
    }
}
