/*
 * Key listener for the text editor that stores the field's trimmed text in the table model at the
 * editor's cell, then passes the key to the screen's key handler.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

		class TelaItensVendidosListaCasamentoCSITextEditorClosure2 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento.CSITextEditor editor;
	TelaItensVendidosListaCasamentoCSITextEditorClosure2(TelaItensVendidosListaCasamento.CSITextEditor editor) {
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	                // Space keys skip the store but still reach the handler.
	                if (e.getKeyCode() != KeyEvent.VK_SPACE)
					            	editor.casamento.getJTable().getModel().setValueAt(editor.resposta.getText().trim(),
									editor.linhaGeral, editor.colunaGeral);

					editor.casamento.tratarTeclas(e, editor.linhaGeral, editor.colunaGeral);
	}
}
