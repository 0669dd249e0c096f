/*
 * Maps a mouse press or click on a check editor to key code 32 (space) and sends it to
 * teclaPressionada on the owning screen, reached through the editor's rotativo field. Mouse input
 * thus follows the keyboard path.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaParcelamentoFaturaNovoRotativoClosure4 extends MouseAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

    TelaParcelamentoFaturaNovoRotativoClosure4(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void mouseClicked(MouseEvent e) {
        this.editor.rotativo.teclaPressionada(32);
    }

    public void mousePressed(MouseEvent e) {
        this.editor.rotativo.teclaPressionada(32);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
