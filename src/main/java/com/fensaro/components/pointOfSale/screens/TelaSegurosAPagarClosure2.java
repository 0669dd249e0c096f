/*
 * Key listener for the text cell editor of TelaSegurosAPagar that logs every key press and, on
 * Tab, asks the screen to move focus from the cell the editor recorded in linhaGeral and
 * colunaGeral.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSegurosAPagarClosure2 extends KeyAdapter {

    private final TelaSegurosAPagar.CSITextEditor editor;

    TelaSegurosAPagarClosure2(TelaSegurosAPagar.CSITextEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("CSItext - keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            editor.telaSegurosAPagar.ajustaFocoElementosTabela(editor.tabela, editor.linhaGeral, editor.colunaGeral);
        }
    }

}
