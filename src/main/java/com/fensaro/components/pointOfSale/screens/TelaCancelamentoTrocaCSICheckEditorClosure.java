/*
 * Focus listener that paints the editor's resposta component yellow while it holds keyboard focus
 * and white once focus leaves, so the operator can see which field is active.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaCancelamentoTrocaCSICheckEditorClosure extends FocusAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;
    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaCSICheckEditorClosure(TelaCancelamentoTroca.CSICheckEditor editor, TelaCancelamentoTroca troca) {
        this.editor = editor;
        this.troca = troca;
    }

    public void focusGained(FocusEvent e) {
        editor.resposta.setBackground(Color.YELLOW);
    }

    /**
     * The colour is set to a fixed white, not the look-and-feel default, so the field always ends
     * up white whatever its earlier colour was.
     */
    public void focusLost(FocusEvent e) {
        editor.resposta.setBackground(Color.WHITE);
    }
}
