/*
 * Key listener on the text editor that prints a trace line for each press. For Tab only, it asks
 * the screen to move focus on from the editor's current row and column.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosCSITextEditorClosure2 extends KeyAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSITextEditor editor;

    TelaItensVendidosCSITextEditorClosure2(TelaItensVendidos.CSITextEditor editor, TelaItensVendidos vendidos) {
	this.editor = editor;
	this.vendidos = vendidos;
    }

    @Override
    public void keyPressed(KeyEvent ktc) {
	System.out.println("CSItext - keyPressed()");

	// All other keys are left alone here.
	if (ktc.getKeyCode() == KeyEvent.VK_TAB) {
	    vendidos.ajustaFocoElementosTabela(editor.tabela, editor.linhaGeral, editor.colunaGeral);
	}
    }

}
