/*
 * Mouse click handler for the Cancelar button. It logs the click to standard output and the debug
 * log, records the dialog as not confirmed, and closes the dialog through its self-reference.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibeCartaCreditoCancelaMouseListener extends MouseAdapter {

    final TelaExibeCartaCredito telaCartaCredito;

    TelaExibeCartaCreditoCancelaMouseListener(TelaExibeCartaCredito credito) {
        this.telaCartaCredito = credito;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        CSIDebug.println("mouseClicked()");
        // The same value the Cancel action listener writes, so both running on one click agree.
        telaCartaCredito.retornoTela = false;
        telaCartaCredito.tela.dispose();
    }

}
