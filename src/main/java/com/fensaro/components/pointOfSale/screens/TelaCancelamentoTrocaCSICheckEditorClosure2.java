/*
 * Mouse listener that runs the editor's item validation, validaItem, whenever a mouse button goes
 * down on the component it is attached to.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaCancelamentoTrocaCSICheckEditorClosure2 extends MouseAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;
    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaCSICheckEditorClosure2(TelaCancelamentoTroca.CSICheckEditor editor, TelaCancelamentoTroca troca) {
        this.editor = editor;
        this.troca = troca;
    }

// Tratando o evento de pressionar o mouse no botão
    public void mousePressed(MouseEvent e) {
        editor.validaItem();
    }
}
