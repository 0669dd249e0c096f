/*
 * On Tab, asks the owning screen to adjust focus among the table's elements, passing the editor's
 * table and its linhaGeral and colunaGeral position. Other keys are only printed.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaParcelamentoFaturaNovoRotativoClosure8 extends KeyAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor;

    TelaParcelamentoFaturaNovoRotativoClosure8(TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("CSItext - keyPressed()");
        // Key code 9 is KeyEvent.VK_TAB; the Shift state is not checked here.
        if (e.getKeyCode() == 9) {
            this.editor.rotativo.ajustaFocoElementosTabela(this.editor.tabela, this.editor.linhaGeral, this.editor.colunaGeral);
        }
    }
}
