/*
 * Gives the check editor's resposta a yellow background on focus gained and a white one on focus
 * lost. This variant holds only the editor, not the screen.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaParcelamentoFaturaNovoRotativoClosure3 extends FocusAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

    TelaParcelamentoFaturaNovoRotativoClosure3(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        this.editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e) {
        this.editor.resposta.setBackground(Color.WHITE);
    }
}
