/*
 * Focus listener that colours the CSICheckEditor's resposta background yellow while it has focus
 * and white once focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaListasCasamentoClosure4 extends FocusAdapter {
    private final TelaListasCasamento.CSICheckEditor checkEditor;

    TelaListasCasamentoClosure4(TelaListasCasamento.CSICheckEditor checkEditor) {
        this.checkEditor = checkEditor;
    }

    public void focusGained(FocusEvent e) {
        checkEditor.resposta.setBackground(Color.YELLOW);
    }

    /**
     * Resetting to white here keeps the yellow from staying after focus moves on.
     */
    public void focusLost(FocusEvent e) {
        checkEditor.resposta.setBackground(Color.WHITE);
    }
}
