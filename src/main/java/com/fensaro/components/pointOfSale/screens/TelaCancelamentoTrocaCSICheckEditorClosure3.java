/*
 * Key listener that forwards each key press, as the whole KeyEvent, to the editor's tecla method,
 * which decides what the key does.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaCSICheckEditorClosure3 extends KeyAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;
    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaCSICheckEditorClosure3(TelaCancelamentoTroca.CSICheckEditor editor, TelaCancelamentoTroca troca) {
        this.editor = editor;
        this.troca = troca;
    }

    /**
     * Only presses are handled here; typed and released events fall through to the empty
     * KeyAdapter defaults.
     */
    public void keyPressed(KeyEvent e) {
        editor.tecla(e);
    }
}
