/*
 * Restores focus within the list screen whenever it gains focus. The first time it goes to cell
 * 0,0 and clears focoInicial; after that it goes to the row and column last recorded in
 * linhaGeralAtual and colunaGeralAtual.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPedidosListaCasamentoClosure extends FocusAdapter {
    private final TelaPedidosListaCasamento tela;

    TelaPedidosListaCasamentoClosure(TelaPedidosListaCasamento tela) {
        this.tela = tela;
    }

    public void focusGained(FocusEvent e) {
        if (this.tela.focoInicial) {
            this.tela.setarFoco(0, 0);
            this.tela.focoInicial = false;
        } else {
            this.tela.setarFoco(this.tela.linhaGeralAtual, this.tela.colunaGeralAtual);
        }
    }
}
