/*
 * Mouse click handler for the OK button. It records the credit letter dialog as confirmed and
 * closes it, matching what OK's action listener does.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibeCartaCreditoOkMouseListener extends MouseAdapter {

    final TelaExibeCartaCredito telaCartaCredito;

    TelaExibeCartaCreditoOkMouseListener(TelaExibeCartaCredito credito) {
        this.telaCartaCredito = credito;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        telaCartaCredito.retornoTela = true;
        telaCartaCredito.tela.dispose();
    }

}
