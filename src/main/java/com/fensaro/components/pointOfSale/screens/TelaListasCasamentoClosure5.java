/*
 * Mouse listener that runs the CSICheckEditor's validaItem on every mouse press, when the button
 * goes down, not on a completed click.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaListasCasamentoClosure5 extends MouseAdapter {
    private final TelaListasCasamento.CSICheckEditor checkEditor;

    TelaListasCasamentoClosure5(TelaListasCasamento.CSICheckEditor checkEditor) {
        this.checkEditor = checkEditor;
    }

    public void mousePressed(MouseEvent e) {
        checkEditor.validaItem();
    }
}
