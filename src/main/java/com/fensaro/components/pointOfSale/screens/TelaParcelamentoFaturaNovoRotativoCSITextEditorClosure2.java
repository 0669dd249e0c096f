/*
 * Watches key presses on a text editor. On Tab it asks the owning screen to adjust focus among the
 * table's elements, passing the editor's table and its stored row and column.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure2 extends KeyAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor;

	TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure2(TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.editor = editor;
		this.rotativo = rotativo;
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("CSItext - keyPressed()");
		// Key code 9 is KeyEvent.VK_TAB; the Shift state is not checked, so Shift+Tab takes the
		// same path.
		if (e.getKeyCode() == 9) {
			this.editor.rotativo.ajustaFocoElementosTabela(this.editor.tabela, this.editor.linhaGeral, this.editor.colunaGeral);
		}
	}
}
