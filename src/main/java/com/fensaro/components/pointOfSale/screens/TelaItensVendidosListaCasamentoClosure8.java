/*
 * On each key press, stores the text editor's trimmed text in the table model at the editor's
 * cell, then forwards the key to the screen's key handler.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosListaCasamentoClosure8 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento.CSITextEditor editor;
	TelaItensVendidosListaCasamentoClosure8(TelaItensVendidosListaCasamento.CSITextEditor editor) {
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	                // Space is forwarded without storing.
	                if (e.getKeyCode() != KeyEvent.VK_SPACE)
					            	editor.casamento.getJTable().getModel().setValueAt(editor.resposta.getText().trim(),
									editor.linhaGeral, editor.colunaGeral);

					editor.casamento.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
	}
}
