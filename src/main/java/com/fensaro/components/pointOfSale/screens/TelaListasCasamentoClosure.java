/*
 * Focus listener for TelaListasCasamento: on the first focus gain it calls setarFoco at row 0,
 * column 0 and clears focoInicial, and every later gain calls setarFoco with the window's stored
 * linhaGeralAtual and colunaGeralAtual.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaListasCasamentoClosure extends FocusAdapter {
    private final TelaListasCasamento telaListasCasamento;

    TelaListasCasamentoClosure(TelaListasCasamento telaListasCasamento) {
        this.telaListasCasamento = telaListasCasamento;
    }

    public void focusGained(FocusEvent e) {
        // Clearing the flag after use means the 0, 0 start happens once until focoInicial is set
        // true again.
        if (telaListasCasamento.focoInicial) {
            telaListasCasamento.setarFoco(0, 0);
            telaListasCasamento.focoInicial = false;
        }
        else {
            telaListasCasamento.setarFoco(telaListasCasamento.linhaGeralAtual, telaListasCasamento.colunaGeralAtual);
        }
    }
}
