package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse press on the editor's checkbox runs item validation on the press, before any click
 * event.
 */
class TelaCancelamentoTrocaClosure8 extends MouseAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;

    TelaCancelamentoTrocaClosure8(TelaCancelamentoTroca.CSICheckEditor editor) {
        this.editor = editor;
    }

// Tratando o evento de pressionar o mouse no botao
    public void mousePressed(MouseEvent e) {
        editor.validaItem();
    }
}
