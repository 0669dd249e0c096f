/*
 * Focus listener that turns the editor's resposta component yellow on focus gain and white on
 * focus loss, marking the active field.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaCancelamentoTrocaClosure7 extends FocusAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;

    TelaCancelamentoTrocaClosure7(TelaCancelamentoTroca.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        editor.resposta.setBackground(Color.YELLOW);
    }

    /**
     * A fixed white is used, not the look-and-feel colour.
     */
    public void focusLost(FocusEvent e) {
        editor.resposta.setBackground(Color.WHITE);
    }
}
